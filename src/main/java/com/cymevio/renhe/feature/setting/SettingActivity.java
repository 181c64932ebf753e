/*
 * Settings screen for push, feedback, cache clearing, the about page and logout. The push switch
 * writes its state into UserManager and saves it at once. Logout first shows LogoutDialog; the
 * actual logout happens in onNext, the LogoutListener callback, which logs the user out and closes
 * the screen.
 */
package com.cymevio.renhe.feature.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.app.HtmlActivity;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.util.StorageUtil;
import com.cymevio.renhe.widget.TopBar;

public class SettingActivity extends BaseActivity implements LogoutDialog.LogoutListener {

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    TopBar toolbar;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_push_selector)
    CheckedTextView tvPush;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackAction(v -> onBackPressed());
        tvVersion.setText(String.format("当前版本: V%s", "1.1.2.0"));
        // The check mark starts from the UserManager flag, so it matches what togglePush last
        // stored.
        tvPush.setChecked(UserManager.getInstance().pushEnabled);
    }

    @OnClick(R.id.rl_push)
    void togglePush() {
        tvPush.toggle();
        // The flag is read back from the view after toggling, then saveToLocal is called so the
        // stored copy matches the switch.
        UserManager.getInstance().pushEnabled = tvPush.isChecked();
        UserManager.getInstance().saveToLocal();
    }

    @OnClick(R.id.rl_feedback)
    void toFeedback() {
        FeedbackActivity.start(this);
    }

    @OnClick(R.id.rl_clear)
    void clearCache() {
        StorageUtil.clearCache(this);
        toast("缓存清理完成");
    }

    @OnClick(R.id.rl_about)
    void toAbout() {
        HtmlActivity.start(this, "关于我们", "https://app.example/aboutus.html");
    }

    @OnClick(R.id.tv_out)
    void logOut() {
        // Only shows the dialog with the logout tip; no logout happens in this method.
        LogoutDialog.newInstance()
                .setText(getString(R.string.logout_tip))
                .show(getSupportFragmentManager(), "Logout");
    }

    @Override
    public void onNext() {
        // Reached through LogoutDialog.LogoutListener; logs out before finishing so the screen
        // closes in a signed-out state.
        UserManager.getInstance().logout();
        finish();
    }
}
