/*
 * Hosts the phone-binding flow in the single container fl_phone and picks the first screen from
 * the cached user's phone number: an empty number starts at SetPhoneFragment, and any other number
 * starts at VerifyPasswordFragment. Screens are swapped with replace transactions that are not
 * added to a back stack, so onBackPressed maps each inner screen to its predecessor by hand.
 * Hosted fragments cast their activity to this type to set the title, hide the keyboard and show
 * or hide the shared progress overlay.
 */
package com.cymevio.renhe.feature.user.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class EditPhoneActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.iv_toolbar)
    ImageView ivToolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    /**
     * Assigned in onCreate before any fragment is shown; onBackPressed relies on it to find the
     * current screen.
     */
    private FragmentManager fm;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static void start(Context context) {
        Intent starter = new Intent(context, EditPhoneActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTranslucentStatusBar(toolbar);
        fm = getSupportFragmentManager();
        // 根据手机号是否为空，展示相应视图
        if (TextUtils.isEmpty(UserManager.getInstance().getUser().phoneNumber)) { // 手机号为空，未绑定手机号
            fm.beginTransaction().replace(R.id.fl_phone, SetPhoneFragment.newInstance()).commit();
        } else { // 手机号不为空，去修改手机号
            fm.beginTransaction().replace(R.id.fl_phone, VerifyPasswordFragment.newInstance()).commit();
        }
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // ResetPhoneFragment steps back to VerifyPasswordFragment and SetPasswordFragment steps
        // back to SetPhoneFragment; any other screen, including the two starting screens, falls
        // through and closes the activity.
        Fragment fragment = fm.findFragmentById(R.id.fl_phone);
        if (fragment instanceof ResetPhoneFragment) {
            fm.beginTransaction().replace(R.id.fl_phone, VerifyPasswordFragment.newInstance()).commit();
        } else if (fragment instanceof SetPasswordFragment) {
            fm.beginTransaction().replace(R.id.fl_phone, SetPhoneFragment.newInstance()).commit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Guarded so a call while tvTitle is unbound does nothing instead of throwing.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @OnTouch(R.id.toolbar)
    boolean touchToHideKeyboard() {
        hideKeyboard();
        // Returning false leaves the touch unconsumed, so other handlers on the toolbar still
        // receive it after the keyboard is hidden.
        return false;
    }

    public void hideKeyboard() {
        if (KeyboardVisibilityEvent.isKeyboardVisible(this)) {
            UIUtil.hideKeyboard(this);
        }
    }
    /**
     * Keeps the screen on while a request runs; hideLoader reverses both the visibility and the
     * keep-screen-on flag.
     */
    public void showLoader() {
        if (rlProgress != null) {
            rlProgress.setVisibility(View.VISIBLE);
            rlProgress.setKeepScreenOn(true);
        }
    }

    public void hideLoader() {
        if (rlProgress != null) {
            rlProgress.setVisibility(View.GONE);
            rlProgress.setKeepScreenOn(false);
        }
    }
}
