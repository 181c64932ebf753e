/*
 * Tests the profile editor EditActivity while logged in as user 10002, checking each edit both in
 * the user record StandInServer stores and on screen after a pause and resume. setUp starts the
 * server, logs in, starts EditActivity through its static start and builds it from the recorded
 * intent. dialog finds dialogs by fragment tag, nextStarted supplies the intents for child
 * editors, and me reads the stored user, so each test drives a view and then polls the server. The
 * portrait test registers activities for the pick and crop intents so that both resolve.
 */
package com.cymevio.renhe.feature.user.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.google.gson.JsonObject;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The other version's profile editor, started by its own start(...), as 小明. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Kept so a test can pause and resume the same activity and see it redraw from the saved user.
     */
    private ActivityController<EditActivity> controller;
    private EditActivity activity;

    @Before
    public void setUp() {
        Robo.server();
        Robo.login("13800000002", "abc12345");
        EditActivity.start(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, so the screen is filled before each test body.
        controller = Robolectric.buildActivity(EditActivity.class, nextStarted()).setup();
        activity = controller.get();
    }

    /** ButterKnife takes one click per main-looper turn: the turn after the last click lets the next test click. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void genderBirthdayAndRegionAreSavedAndShown() {
        assertEquals("男", text(R.id.tv_gender));
        assertEquals("北京-北京-丰台区", text(R.id.tv_region));

        activity.findViewById(R.id.rl_gender).performClick();
        dialog("Gender").findViewById(R.id.tv_female).performClick();
        // Female is stored as sex 2, and the wait polls the server until it is.
        Robo.until("the gender saved", () -> "2".equals(me().get("sex").getAsString()));

        activity.findViewById(R.id.rl_birth).performClick();
        View birth = dialog("Birth");
        ((WheelView) birth.findViewById(R.id.wv_province)).setCurrentItem(1995 - 1900);
        ((WheelView) birth.findViewById(R.id.wv_city)).setCurrentItem(5);
        ((WheelView) birth.findViewById(R.id.wv_district)).setCurrentItem(14);
        birth.findViewById(R.id.tv_next).performClick();
        // Waits until the stored birthday differs from its starting value, then formats the
        // milliseconds with the default time zone to check the date.
        Robo.until("the birthday saved", () -> !"641750400000".equals(me().get("birthday").getAsString()));
        assertEquals("1995-06-15", new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(Long.parseLong(me().get("birthday").getAsString()))));

        activity.findViewById(R.id.rl_region).performClick();
        View region = dialog("Region");
        ((WheelView) region.findViewById(R.id.wv_province)).setCurrentItem(2);
        region.findViewById(R.id.tv_next).performClick();
        // Confirmed through the toast, since no exact stored region is asserted, only that
        // provinceid changed.
        Robo.until("the region saved", () -> "城市修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals("110000", me().get("provinceid").getAsString());

        // Shown again from the saved user, as when the screen comes back.
        controller.pause().resume();
        assertEquals("女", text(R.id.tv_gender));
        assertEquals("1995-06-15", text(R.id.tv_birth));
        assertTrue(text(R.id.tv_region), text(R.id.tv_region).startsWith("江苏-"));
        // Three parts separated by '-': province, city and district.
        assertEquals(3, text(R.id.tv_region).split("-").length);
    }

    @Test
    public void nameAndSignAreSavedAndShown() {
        activity.findViewById(R.id.rl_name).performClick();
        Activity name = Robolectric.buildActivity(EditNameActivity.class, nextStarted()).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("人和 小明2");
        // The editor drops the space from the typed text, as this check shows.
        assertEquals("人和小明2", ((EditText) name.findViewById(R.id.et_name)).getText().toString());
        name.findViewById(R.id.tv_next).performClick();
        // The editor closes itself after saving, so isFinishing turning true marks the save as
        // done.
        Robo.until("the name saved", name::isFinishing);
        assertEquals("人和小明2", me().get("nickName").getAsString());

        activity.findViewById(R.id.rl_sign).performClick();
        Activity sign = Robolectric.buildActivity(EditSignActivity.class, nextStarted()).setup().get();
        EditText content = sign.findViewById(R.id.et_content);
        // The sign editor opens filled with the stored signature.
        assertEquals("足球让生活更美好", content.getText().toString());
        content.setText("北京人和，一路同行");
        sign.findViewById(R.id.tv_next).performClick();
        Robo.until("the sign saved", sign::isFinishing);
        assertEquals("北京人和，一路同行", me().get("signature").getAsString());

        controller.pause().resume();
        assertEquals("人和小明2", text(R.id.tv_name));
        // After one rename, iv_name turns INVISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_name).getVisibility());
        assertEquals("北京人和，一路同行", text(R.id.tv_sign));
        // The name is changed once only: the row no longer opens the editor.
        activity.findViewById(R.id.rl_name).performClick();
        // null because nextStarted has already taken every earlier start, so any intent found here
        // would come from this click.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aShortNameIsRefusedBeforeAnyRequest() {
        activity.findViewById(R.id.rl_name).performClick();
        Activity name = Robolectric.buildActivity(EditNameActivity.class, nextStarted()).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("小明");
        // Two characters fall below the 3-to-8 limit.
        name.findViewById(R.id.tv_next).performClick();
        // Checked without waiting, so the refusal happens before any request, and the stored name
        // stays unchanged.
        assertEquals("昵称长度限制为3~8个汉字", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", me().get("nickName").getAsString());
    }

    @Test
    public void portraitFromTheGalleryIsUploadedAndSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        canHandle(Intent.ACTION_PICK, "gallery");
        canHandle("com.android.camera.action.CROP", "crop");
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.rl_portrait).performClick();
        dialog("Portrait").findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with image 7 in the external media store.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));

        // The cropper writes the square picture where it was asked to.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop intent carries an output Uri in EXTRA_OUTPUT, and the test writes the picture
        // to that path as a cropper would.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            // Seven bytes, so the upload check below expects a length of 7.
            file.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        Robo.until("the portrait saved", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String portrait = me().get("portrait").getAsString();
        assertTrue(portrait, portrait.startsWith(StandInServer.BASE_URL + "files/"));
        // Reads the first stored upload, assuming the portrait is the only one.
        assertEquals(7, StandInServer.state().uploads.values().iterator().next().length);
    }

    private void canHandle(String action, String name) throws Exception {
        // The component is named after the name argument, so each action gets its own activity.
        ComponentName app = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static Intent nextStarted() {
        // Takes the next start recorded on the application, so each call returns a new intent, or
        // null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private View dialog(String tag) {
        // Waits until the DialogFragment with this tag is added, then returns its dialog's decor
        // view so the dialog's own views can be found.
        Robo.until("the " + tag + " dialog", () ->
                ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .getWindow().getDecorView();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject me() {
        // The stored record of user 10002, the user logged in during setUp.
        return StandInServer.state().user("10002");
    }
}
