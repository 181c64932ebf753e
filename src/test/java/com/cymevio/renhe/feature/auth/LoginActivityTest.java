/*
 * Drives the login screen and its register, forgot-password and Weixin flows against
 * StandInServer. Each test checks both what the user sees, such as toasts and pages, and what the
 * server stored. A page is recognised by waiting until a view that only it has appears in the same
 * activity. setUp reloads the server's data before each test.
 */
package com.cymevio.renhe.feature.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.widget.EditText;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.util.EncryptUtil;
import com.google.gson.JsonObject;
import com.liulishuo.share.SsoLoginManager;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        Robo.server();
    }

    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        Robo.tap(activity.findViewById(id));
    }

    /**
     * Waits for toasts that come after a server answer. On timeout it rethrows with the toast
     * actually shown, so a failure names the message that came instead. Toasts from local checks
     * appear at once and are asserted without waiting.
     */
    private void toastIs(String text) {
        try {
            Robo.until("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown: " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void passwordLoginRunsThePendingActionAndLoadsTheProfile() {
        boolean[] ran = {false};
        // Asked while logged out, login keeps the lambda as a pending action; it must not run yet,
        // only once the login on the next line succeeds.
        UserManager.getInstance().login(RuntimeEnvironment.getApplication(), () -> ran[0] = true);
        assertFalse(ran[0]);
        Robo.login("13800000002", "abc12345");
        assertTrue(ran[0]);
        UserManager me = UserManager.getInstance();
        assertEquals("10002", me.getId());
        assertEquals("小明", me.getUserName());
        // The token the app keeps must map back to user 10002 on the server, which shows that the
        // app stored the token the server issued.
        assertEquals("10002", StandInServer.state().userIdOfToken(me.getToken()));
    }

    @Test
    public void thePasswordStaysOutOfTheServersAccessLog() {
        // The JDK's HTTP server logs each request line ("POST /path HTTP/1.1 [200 OK]") at debug level.
        StringBuffer log = new StringBuffer();
        Logger server = Logger.getLogger("com.sun.net.httpserver");
        Handler keep = new Handler() {
            @Override
            public void publish(LogRecord r) {
                log.append(new SimpleFormatter().formatMessage(r)).append('\n');
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Level level = server.getLevel();
        // The level is raised to ALL so that debug-level request lines reach the handler. It is
        // restored in finally so that a failed login leaves the logger as it was.
        server.setLevel(Level.ALL);
        server.addHandler(keep);
        try {
            Robo.login("13800000002", "abc12345");
        } finally {
            server.removeHandler(keep);
            server.setLevel(level);
        }
        // The first assert proves that the log was captured at all. Without it, the second check
        // for the encrypted password could pass only because nothing was logged.
        assertTrue(log.toString(), log.indexOf("POST /common-user/users/login/13800000002") >= 0);
        assertEquals(log.toString(), -1, log.indexOf(EncryptUtil.encrypt("abc12345")));
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndEmptyFieldsAreRefused() {
        open();
        type(R.id.et_phone, "13800000002");
        // A password of spaces alone is refused like an empty one, at once, with no wait on the
        // server.
        type(R.id.et_password, "   ");
        tap(R.id.tv_next);
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

        type(R.id.et_password, "wrong999");
        tap(R.id.tv_next);
        toastIs("密码错误");
        // After a refused password the user stays logged out and the screen stays open for another
        // try.
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerANewPhoneLogsTheNewUserIn() {
        open();
        tap(R.id.tv_register);
        Robo.until("the register page", () -> activity.findViewById(R.id.tv_agreement_selector) != null);

        // A phone of 10 digits is refused by the code; a registered one by the server.
        type(R.id.et_phone, "1390000000");
        tap(R.id.tv_verify);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, "13800000003");
        tap(R.id.tv_verify);
        toastIs("该手机号已注册");

        type(R.id.et_phone, "13900000009");
        tap(R.id.tv_verify);
        toastIs("验证码已发送");
        // The code the server sent is read from its state, as a user would read it from a message.
        String code = StandInServer.state().codes.get("13900000009");
        assertNotNull(code);

        tap(R.id.tv_next);
        assertEquals("请阅读注册协议!", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_agreement_selector);
        tap(R.id.tv_next);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(R.id.et_verify_code, "000000".equals(code) ? "111111" : "000000");
        tap(R.id.tv_next);
        toastIs("验证码错误");
        type(R.id.et_verify_code, code);
        tap(R.id.tv_next);
        Robo.until("the password page", () -> activity.findViewById(R.id.et_confirm) != null);

        type(R.id.et_password, "pass1234");
        type(R.id.et_confirm, "pass12345");
        tap(R.id.tv_next);
        assertEquals("密码不一致, 请核对!", ShadowToast.getTextOfLatestToast());
        // The two fields match, so this attempt passes the match check and fails only on length, 3
        // characters against the 6 to 16 required.
        type(R.id.et_password, "abc");
        type(R.id.et_confirm, "abc");
        tap(R.id.tv_next);
        assertEquals("密码必须为6-16位字母或数字!", ShadowToast.getTextOfLatestToast());
        type(R.id.et_password, "pass1234");
        type(R.id.et_confirm, "pass1234");
        tap(R.id.tv_next);
        Robo.until("the new user's profile", () -> UserManager.getInstance().isLogin()
                && UserManager.getInstance().getUser().nickName != null);

        JsonObject created = StandInServer.state().userByPhone("13900000009");
        // The stored password must equal EncryptUtil.encrypt of the typed one, so the server keeps
        // only the encrypted form.
        assertEquals(EncryptUtil.encrypt("pass1234"), created.get("password").getAsString());
        assertEquals(created.get("id").getAsString(), UserManager.getInstance().getId());
        // A successful registration closes the login activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() {
        open();
        tap(R.id.tv_forget);
        Robo.until("the forget page", () -> activity.findViewById(R.id.tv_verify) != null);
        type(R.id.et_phone, "13900000009");
        tap(R.id.tv_verify);
        // An unregistered phone is refused before any code is sent.
        toastIs("手机未注册");

        type(R.id.et_phone, "13800000003");
        tap(R.id.tv_verify);
        toastIs("验证码已发送");
        type(R.id.et_verify_code, StandInServer.state().codes.get("13800000003"));
        tap(R.id.tv_next);
        Robo.until("the reset page", () -> activity.findViewById(R.id.et_confirm) != null);
        type(R.id.et_password, "newpass88");
        type(R.id.et_confirm, "newpass88");
        tap(R.id.tv_next);
        toastIs("重置成功, 请您使用新密码登录!");
        // After the reset the activity returns to its login page, recognised by the Weixin button.
        Robo.until("the login page", () -> activity.findViewById(R.id.tv_weixin) != null);

        type(R.id.et_phone, "13800000003");
        type(R.id.et_password, "newpass88");
        tap(R.id.tv_next);
        Robo.until("the login", () -> UserManager.getInstance().isLogin());
        assertEquals("10003", UserManager.getInstance().getId());
    }

    @Test
    public void weixinSignInLogsInTheBoundUserOrCreatesOne() {
        open();
        // setNextAnswer sets the reply of the next SSO login; the assert below expects this openid
        // to lead to user 10005.
        SsoLoginManager.setNextAnswer("at", "u", 0, "{\"access_token\":\"at1\",\"openid\":\"wx-openid-10005\","
                + "\"refresh_token\":\"rt1\",\"unionid\":\"wx-unionid-10005\"}");
        tap(R.id.tv_weixin);
        Robo.until("the bound user", () -> UserManager.getInstance().isLogin()
                && UserManager.getInstance().getUser().nickName != null);
        assertEquals("10005", UserManager.getInstance().getId());

        // Logs out and opens a new login screen, so the second sign-in starts from a logged-out
        // state.
        UserManager.getInstance().logout();
        open();
        SsoLoginManager.setNextAnswer("at", "u", 0, "{\"access_token\":\"at2\",\"openid\":\"wx-new-openid\","
                + "\"refresh_token\":\"rt2\",\"unionid\":\"wx-new-unionid\"}");
        tap(R.id.tv_weixin);
        Robo.until("a new user", () -> UserManager.getInstance().isLogin()
                && UserManager.getInstance().getUser().nickName != null);
        Store s = StandInServer.state();
        JsonObject created = s.user(UserManager.getInstance().getId());
        // An account created through Weixin has an empty phone number, both on the server and in
        // the app's profile.
        assertEquals("", created.get("phoneNumber").getAsString());
        assertEquals("", UserManager.getInstance().getUser().phoneNumber);
    }
}
