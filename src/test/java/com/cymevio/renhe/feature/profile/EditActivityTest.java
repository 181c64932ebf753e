/*
 * Drives the profile edit screen logged in as the account with phone 13800000003, which the server
 * stores as user "10003". It checks the shown profile and each edit path: avatar through album and
 * crop, nickname, signature, gender, birthday and region. Each edit is checked three ways: by its
 * toast, by the user record in StandInServer, and, where shown, by the screen after pause and
 * resume. setUp logs in before building the activity, so the screen opens on that user.
 */
package com.cymevio.renhe.feature.profile;

import static com.cymevio.renhe.Robo.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.profile.edit.EditActivity;
import com.cymevio.renhe.manager.UserManager;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private ActivityController<EditActivity> controller;
    private EditActivity edit;

    @Before
    public void setUp() {
        Robo.server();
        Robo.login("13800000003", "wang2018");
        // setup() takes the activity through create, start and resume. The controller is kept so
        // tests can pause and resume it later.
        controller = Robolectric.buildActivity(EditActivity.class).setup();
        edit = controller.get();
    }

    private JsonObject stored() {
        return StandInServer.state().user("10003");
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void toastIs(String text) {
        // Toasts can come after a server reply, so the check hands Robo.until the expected text to
        // wait for.
        Robo.until("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private DialogFragment dialog(String tag) {
        // Idles the main looper first, so a dialog's pending fragment transaction is committed
        // before the tag lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Opens the screen the profile row leads to, and returns it. */
    private <T extends Activity> T child(Class<T> cls) {
        // Checks that the tapped row started cls, then builds that activity from the same intent,
        // extras included.
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void showsTheProfileWithThePhoneMasked() {
        assertEquals("老王", text(edit, R.id.tv_name));
        assertEquals("女", text(edit, R.id.tv_gender));
        // Only the middle four digits are masked: 13800000003 becomes 138****0003.
        assertEquals("138****0003", text(edit, R.id.tv_phone));
        assertEquals("北京-北京-丰台区", text(edit, R.id.tv_region));
        // The expected date is formatted from fixed millis in the local zone, so the check doesn't
        // depend on the machine's zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(641836800000L)), text(edit, R.id.tv_birth));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        // A phone with its storage mounted and an album app that also crops.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Registers one activity that answers both ACTION_PICK for images and the crop action, so
        // the app's intents find a handler.
        ComponentName gallery = new ComponentName("com.android.gallery", "Gallery");
        shadowOf(edit.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addDataType("image/*");
        pick.addAction("com.android.camera.action.CROP");
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(edit.getPackageManager()).addIntentFilterForActivity(gallery, pick);

        tap(edit.findViewById(R.id.rl_portrait));
        tap(dialog("Portrait").getDialog().findViewById(R.id.tv_gallery));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // If nothing was started, the latest toast becomes the failure message.
        org.junit.Assert.assertNotNull(ShadowToast.getTextOfLatestToast(), started);
        Intent pickIntent = started.intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // Hands back a content Uri as the picked image. The activity then starts the crop step.
        shadowOf(edit).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop intent's EXTRA_OUTPUT names the file the activity reads back. The test writes
        // an 8x8 PNG there, making its folders first.
        File cropped = new File(out.getPath());
        cropped.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(cropped)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        toastIs("头像修改成功");

        // Exactly one file reached the server, and the saved portrait URL ends with "files/" plus
        // that upload's key.
        assertEquals(1, StandInServer.state().uploads.size());
        String portrait = stored().get("portrait").getAsString();
        assertTrue(portrait.endsWith("files/" + StandInServer.state().uploads.keySet().iterator().next()));
        // The logged-in user held by UserManager is updated too, not just the server record.
        assertEquals(portrait, UserManager.getInstance().getUser().portrait);
    }

    @Test
    public void nameIsCheckedAndChangesOnlyOnce() {
        tap(edit.findViewById(R.id.rl_name));
        Activity name = child(com.cymevio.renhe.feature.profile.edit.EditNameActivity.class);
        EditText et = name.findViewById(R.id.et_name);
        et.setText("老 王!");
        // The field filters its input, so spaces and "!" are dropped: "老 王!" becomes "老王".
        assertEquals("老王", et.getText().toString());
        tap(name.findViewById(R.id.topbar_action_tv));
        // Two characters are under the 3~8 limit, so this is refused before any request.
        assertEquals("昵称长度限制为3~8个汉字", ShadowToast.getTextOfLatestToast());

        et.setText("隔壁老王");
        tap(name.findViewById(R.id.topbar_action_tv));
        toastIs("昵称修改成功");
        assertEquals("隔壁老王", stored().get("nickName").getAsString());
        // The server counts nickname changes, and the first change sets it to "1".
        assertEquals("1", stored().get("changeNickNameTimes").getAsString());

        // Pausing and resuming makes the screen show the saved profile again.
        controller.pause().resume();
        assertEquals("隔壁老王", text(edit, R.id.tv_name));
        assertEquals(android.view.View.INVISIBLE, edit.findViewById(R.id.iv_name).getVisibility());
        tap(edit.findViewById(R.id.rl_name));
        // After one change the name row is locked: its arrow is hidden and a tap opens nothing.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void signGenderBirthdayAndRegionAreSaved() {
        tap(edit.findViewById(R.id.rl_sign));
        Activity sign = child(com.cymevio.renhe.feature.profile.edit.EditSignActivity.class);
        ((EditText) sign.findViewById(R.id.et_content)).setText("工体见");
        // Three characters leave "剩余17个字", so the signature limit is 20.
        assertEquals("剩余17个字", text(sign, R.id.tv_tip));
        tap(sign.findViewById(R.id.topbar_action_tv));
        toastIs("个性签名修改成功");
        assertEquals("工体见", stored().get("signature").getAsString());

        tap(edit.findViewById(R.id.rl_gender));
        tap(dialog("Gender").getDialog().findViewById(R.id.tv_male));
        toastIs("性别修改成功");
        // Choosing male stores sex "1".
        assertEquals("1", stored().get("sex").getAsString());

        // A day after today is refused; 1990-01-01 is kept.
        tap(edit.findViewById(R.id.rl_birth));
        DialogFragment birth = dialog("Birth");
        Calendar now = Calendar.getInstance();
        // In the Birth dialog the day wheel has the id wv_district. Year and month below use
        // wv_province and wv_city.
        WheelView day = birth.getDialog().findViewById(R.id.wv_district);
        // Skipped on the month's last day. Day index now.get(DATE) is tomorrow: on the 15th, index
        // 15 is the 16th.
        if (now.get(Calendar.DATE) < now.getActualMaximum(Calendar.DATE)) {
            day.setCurrentItem(now.get(Calendar.DATE));
            tap(birth.getDialog().findViewById(R.id.tv_next));
            assertEquals("不能选择晚于今天的日期", ShadowToast.getTextOfLatestToast());
        }
        ((WheelView) birth.getDialog().findViewById(R.id.wv_province)).setCurrentItem(90);
        ((WheelView) birth.getDialog().findViewById(R.id.wv_city)).setCurrentItem(0);
        // Year index 90 and month index 0 give 1990-01-01, as the checks below expect.
        tap(birth.getDialog().findViewById(R.id.tv_next));
        toastIs("生日修改成功");
        assertEquals("1990-01-01", text(edit, R.id.tv_birth));
        assertEquals("1990-01-01", new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(Long.parseLong(stored().get("birthday").getAsString()))));

        tap(edit.findViewById(R.id.rl_region));
        DialogFragment region = dialog("Region");
        ((WheelView) region.getDialog().findViewById(R.id.wv_province)).setCurrentItem(1);
        ((WheelView) region.getDialog().findViewById(R.id.wv_district)).setCurrentItem(1);
        tap(region.getDialog().findViewById(R.id.tv_next));
        toastIs("城市修改成功");
        assertEquals("上海-上海-徐汇区", text(edit, R.id.tv_region));
        // Province index 1 and district index 1 give 上海-上海-徐汇区, stored as district id "310104".
        assertEquals("310104", stored().get("districtid").getAsString());

        controller.pause().resume();
        assertEquals("男", text(edit, R.id.tv_gender));
        assertEquals("工体见", text(edit, R.id.tv_sign));
        assertEquals("上海-上海-徐汇区", text(edit, R.id.tv_region));
    }
}
