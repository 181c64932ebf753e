/*
 * Tests the phone screen, which holds one step fragment at a time in fl_phone. A phone-login user
 * proves the password in VerifyPasswordFragment, then sets a new phone in ResetPhoneFragment,
 * while a Weixin-login user goes from SetPhoneFragment to SetPasswordFragment. The type and click
 * helpers act inside whichever fragment is shown, so each step must be reached before its fields
 * are touched. Results are read from StandInServer and from UserManager.
 */
package com.cymevio.renhe.feature.user.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.util.EncryptUtil;
import com.liulishuo.share.SsoLoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The other version's phone screen, started by its own start(...): change a bound phone, or bind one. */
@RunWith(RobolectricTestRunner.class)
public class EditPhoneActivityTest {

    /**
     * Kept so that tearDown can take the screen through pause, stop and destroy. It stays null in
     * a test that never calls open.
     */
    private ActivityController<EditPhoneActivity> controller;
    /**
     * Set by open. The helpers read views and fragments from it, so they need open to run first.
     */
    private EditPhoneActivity activity;

    @Before
    public void setUp() {
        Robo.server();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBoundPhoneIsChangedAfterThePassword() {
        // The login must come before open, because the first step and the title follow the
        // logged-in user, as the Weixin case shows.
        Robo.login("13800000002", "abc12345");
        open();
        assertEquals("修改绑定", text(R.id.tv_title));
        type(R.id.et_password, "abc12345");
        click(R.id.tv_next);
        // Moving on swaps the fragment in fl_phone, so the test waits for ResetPhoneFragment
        // before typing into its fields.
        Robo.until("the new phone step", () -> shown() instanceof ResetPhoneFragment);

        type(R.id.et_phone, "13900000009");
        // The code is requested for the same number just typed, because the server records codes
        // per phone.
        sendAndTypeCode("13900000009");
        click(R.id.tv_next);
        // Finishing the activity marks success. Both the server record of user 10002 and the
        // cached user in UserManager must then hold the new number.
        Robo.until("the change", activity::isFinishing);
        assertEquals("13900000009", StandInServer.state().user("10002").get("phoneNumber").getAsString());
        assertEquals("13900000009", UserManager.getInstance().getUser().phoneNumber);
    }

    @Test
    public void aWrongPasswordStaysOnTheCheck() {
        Robo.login("13800000002", "abc12345");
        open();
        type(R.id.et_password, "wrong123");
        click(R.id.tv_next);
        // The toast text is the only sign that the check failed, and the step fragment must not
        // have changed.
        Robo.until("the answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof VerifyPasswordFragment);
    }

    @Test
    public void aWeixinUserBindsAPhoneWithAPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The answer for the next Weixin login is given to SsoLoginManager before tv_weixin is
        // tapped.
        SsoLoginManager.setNextAnswer("wx-token", "wx-openid-10005", 7200, "{\"access_token\":\"wx-token\","
                + "\"openid\":\"wx-openid-10005\",\"refresh_token\":\"wx-refresh\",\"unionid\":\"wx-unionid-10005\"}");
        login.findViewById(R.id.tv_weixin).performClick();
        // Both isLogin and a non-null nickName are required before open, so the user's details are
        // filled in first.
        Robo.until("the weixin login", () -> UserManager.getInstance().isLogin()
                && UserManager.getInstance().getUser().nickName != null);

        open();
        // For this user the screen opens on SetPhoneFragment with the bind title, not on the
        // password check.
        assertTrue(shown() instanceof SetPhoneFragment);
        assertEquals("绑定手机", text(R.id.tv_title));
        type(R.id.et_phone, "13900000005");
        sendAndTypeCode("13900000005");
        click(R.id.tv_next);
        // A correct code leads to SetPasswordFragment, whose fields are typed only once it is
        // shown.
        Robo.until("the password step", () -> shown() instanceof SetPasswordFragment);

        type(R.id.et_password, "bind2018");
        type(R.id.et_confirm, "bind2018");
        click(R.id.tv_next);
        Robo.until("the binding", activity::isFinishing);
        assertEquals("13900000005", StandInServer.state().user("10005").get("phoneNumber").getAsString());
        // The expected password is built the way the server stores it, as EncryptUtil.encrypt of
        // the plain text in lower case.
        assertEquals(EncryptUtil.encrypt("bind2018").toLowerCase(),
                StandInServer.state().user("10005").get("password").getAsString());
    }

    /**
     * Starts the screen the way the app does and builds the activity from the intent that start
     * fired, keeping the controller for tearDown.
     */
    private void open() {
        EditPhoneActivity.start(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(EditPhoneActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    /** Asks for a code, reads it from the text message (the server's record) and types it. */
    private void sendAndTypeCode(String phone) {
        click(R.id.tv_verify);
        // Waits until the server has recorded a code for this phone and tv_verify has turned
        // disabled. Only then is the recorded code read and typed.
        Robo.until("the code", () -> StandInServer.state().codes.containsKey(phone)
                && !activity.findViewById(R.id.tv_verify).isEnabled());
        type(R.id.et_verify_code, StandInServer.state().codes.get(phone));
    }

    /**
     * Returns the fragment now in fl_phone. type and click look up ids only inside it, so a view
     * from another step is not found.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_phone);
    }

    private void type(int id, String text) {
        ((EditText) shown().getView().findViewById(id)).setText(text);
    }

    /**
     * Clicks a view found in the shown step, so the step must already be on screen.
     */
    private void click(int id) {
        shown().getView().findViewById(id).performClick();
    }

    /**
     * Looks up through the activity's whole view tree, unlike type and click, which search only
     * the shown fragment.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
