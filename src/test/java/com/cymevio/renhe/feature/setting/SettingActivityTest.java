/*
 * Robolectric tests for the settings screen and the screens it starts: the push switch, cache
 * clearing, the about page, feedback and logout. Each test starts the server, signs one account in
 * and builds a SettingActivity. Screens it launches are read from the shadow's next started intent
 * and built by hand. Results are checked in UserManager, the push agent, the app's cache directory
 * and the server's stored feedback.
 */
package com.cymevio.renhe.feature.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.app.HtmlActivity;
import com.cymevio.renhe.feature.topics.create.PostActivity;
import com.cymevio.renhe.manager.UserManager;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import static com.cymevio.renhe.Robo.tap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity setting;

    @Before
    public void setUp() {
        Robo.server();
        Robo.login("13800000002", "abc12345");
        // setup() runs create, start and resume, so the views exist and show the signed-in user's
        // settings.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void pushSwitchIsKeptForTheNextStart() throws Exception {
        CheckedTextView push = setting.findViewById(R.id.tv_push_selector);
        // Push starts enabled, and one tap on its row flips the checked mark.
        assertTrue(push.isChecked());
        tap(setting.findViewById(R.id.rl_push));
        assertFalse(push.isChecked());

        // The next start reads the kept settings.
        java.lang.reflect.Constructor<UserManager> c = UserManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        UserManager next = c.newInstance();
        next.init(RuntimeEnvironment.getApplication());
        assertFalse(next.pushEnabled);

        // The profile tab applies it to the push service.
        com.cymevio.renhe.feature.main.MainActivity main =
                Robolectric.buildActivity(com.cymevio.renhe.feature.main.MainActivity.class).setup().get();
        // The main screen is built after the toggle. Once its looper drains and the profile tab is
        // tapped, the push agent must report push as disabled.
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.tb_mine));
        assertFalse(com.umeng.message.PushAgent.getInstance(main).isEnabled());
    }

    @Test
    public void clearCacheAndAbout() throws Exception {
        // An empty file in the activity's cache directory acts as a marker. After a tap on the
        // clear-cache row it must be gone and the completion toast must show.
        File cached = new File(setting.getCacheDir(), "old.bin");
        new FileOutputStream(cached).close();
        tap(setting.findViewById(R.id.rl_clear));
        assertFalse(cached.exists());
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());

        // Only the target class of the about intent is checked, not its extras.
        tap(setting.findViewById(R.id.rl_about));
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), about.getComponent().getClassName());
    }

    @Test
    public void feedbackRefusesEmptyTextAndIsStored() {
        tap(setting.findViewById(R.id.rl_feedback));
        // The feedback screen is built from the intent the settings screen started, so it receives
        // the same extras.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        EditText text = feedback.findViewById(R.id.et_feedback);
        // Text made only of spaces is refused with the empty-input toast, the same as no text.
        text.setText("   ");
        tap(feedback.findViewById(R.id.tv_next));
        assertEquals("请输入您的意见反馈", ShadowToast.getTextOfLatestToast());

        text.setText("希望多发比赛视频");
        // The tip counts the characters left. The eight-character text leaves 92, so the limit is
        // 100.
        assertEquals("剩余92字", ((TextView) feedback.findViewById(R.id.tv_tip)).getText().toString());
        tap(feedback.findViewById(R.id.tv_next));
        // Sending is asynchronous, and the activity finishing marks completion. The first stored
        // feedback must then carry the text and the signed-in user's id.
        Robo.until("the feedback sent", feedback::isFinishing);
        assertEquals("意见反馈发送成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = StandInServer.state().feedback.get(0);
        assertEquals("希望多发比赛视频", stored.get("content").getAsString());
        assertEquals("10002", stored.get("userId").getAsString());
    }

    @Test
    public void logoutAfterConfirmClearsTheSession() {
        // A topic left unsent is kept as a draft.
        ActivityController<PostActivity> post = Robolectric.buildActivity(PostActivity.class).setup();
        ((EditText) post.get().findViewById(R.id.et_content)).setText("小明的草稿");
        // Destroying the post screen while it holds text is what leaves the draft behind.
        post.pause().stop().destroy();

        // First pass: Cancel in the confirm dialog, which is looked up by its Logout tag, must
        // keep the user signed in.
        tap(setting.findViewById(R.id.tv_out));
        // The dialog is shown through a fragment transaction, so the looper must run before
        // findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("Logout");
        tap(dialog.getDialog().findViewById(R.id.tv_cancel));
        assertTrue(UserManager.getInstance().isLogin());

        tap(setting.findViewById(R.id.tv_out));
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("Logout");
        // Confirming signs the user out, drops the token and finishes the settings screen.
        tap(dialog.getDialog().findViewById(R.id.tv_next));
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getToken());
        assertTrue(setting.isFinishing());

        // The next user to sign in is not offered the draft.
        Robo.login("13800000003", "wang2018");
        // A new post screen for the account signed in next must open with an empty content field.
        PostActivity next = Robolectric.buildActivity(PostActivity.class).setup().get();
        assertEquals("", ((EditText) next.findViewById(R.id.et_content)).getText().toString());
    }
}
