/*
 * Covers two ways to set a phone number on EditPhoneActivity, checked against StandInServer's
 * records. A password login must first confirm the password, then the new number and its code. A
 * Weixin login goes straight to the number and code, then sets a password. Each code is read from
 * the server's codes map, keyed by phone number.
 */
package com.cymevio.renhe.feature.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.profile.phone.EditPhoneActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.util.EncryptUtil;
import com.google.gson.JsonObject;
import com.liulishuo.share.SsoLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EditPhoneActivityTest {

    private EditPhoneActivity activity;

    @Before
    public void setUp() {
        Robo.server();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        Robo.tap(activity.findViewById(id));
    }

    private void toastIs(String text) {
        Robo.until("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void waitFor(int id) {
        Robo.until("the next step", () -> activity.findViewById(id) != null);
    }

    @Test
    public void changeThePhoneAfterThePassword() {
        Robo.login("13800000003", "wang2018");
        activity = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        // A wrong password must be refused first. The correct one then moves on to the step with
        // tv_verify.
        type(R.id.et_password, "wrong999");
        tap(R.id.tv_next);
        toastIs("密码错误");
        type(R.id.et_password, "wang2018");
        tap(R.id.tv_next);
        waitFor(R.id.tv_verify);

        // Ten digits are refused without a request. The eleven-digit number after it gets a code.
        type(R.id.et_phone, "1390000001");
        tap(R.id.tv_verify);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, "13900000011");
        tap(R.id.tv_verify);
        toastIs("验证码已发送");
        tap(R.id.tv_next);
        // Tapping next with an empty code field is refused before any request.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_verify_code, StandInServer.state().codes.get("13900000011"));
        tap(R.id.tv_next);
        toastIs("您的手机号绑定成功!");
        // On success the activity finishes. Both the server record and the in-memory user carry
        // the new number.
        assertTrue(activity.isFinishing());
        assertEquals("13900000011", StandInServer.state().user("10003").get("phoneNumber").getAsString());
        assertEquals("13900000011", UserManager.getInstance().getUser().phoneNumber);
    }

    @Test
    public void bindAPhoneToAWeixinAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login answer is set before the tap, so the Weixin login receives it. The account it
        // produces is read later as user "10005".
        SsoLoginManager.setNextAnswer("at", "u", 0, "{\"access_token\":\"at1\",\"openid\":\"wx-openid-10005\","
                + "\"refresh_token\":\"rt1\",\"unionid\":\"wx-unionid-10005\"}");
        Robo.tap(login.findViewById(R.id.tv_weixin));
        // The wait needs the profile as well as the logged-in flag, since EditPhoneActivity reads
        // the user when it is built.
        Robo.until("the weixin login", () -> UserManager.getInstance().isLogin()
                && UserManager.getInstance().getUser().nickName != null);

        activity = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
        // With no password account, the screen opens straight on the number step with tv_verify.
        waitFor(R.id.tv_verify);
        type(R.id.et_phone, "13900000012");
        tap(R.id.tv_verify);
        toastIs("验证码已发送");
        type(R.id.et_verify_code, StandInServer.state().codes.get("13900000012"));
        tap(R.id.tv_next);
        // After the code, a password step appears with a confirm field.
        waitFor(R.id.et_confirm);
        type(R.id.et_password, "bind1234");
        type(R.id.et_confirm, "bind1234");
        tap(R.id.tv_next);
        toastIs("您的手机号绑定成功!");
        JsonObject u = StandInServer.state().user("10005");
        assertEquals("13900000012", u.get("phoneNumber").getAsString());
        // The server stores EncryptUtil.encrypt of the password, not the typed text.
        assertEquals(EncryptUtil.encrypt("bind1234"), u.get("password").getAsString());
    }
}
