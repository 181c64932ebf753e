/*
 * Hosts the phone binding flow as a sequence of fragments swapped inside one container, and offers
 * them shared helpers for the title, the keyboard and a full-screen loader. The first fragment
 * depends on whether the stored user already has a phone number. Back presses step back one
 * fragment where a previous step exists and only otherwise close the screen.
 */
package com.cymevio.renhe.feature.profile.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnTouch;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.widget.TopBar;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class EditPhoneActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, EditPhoneActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    private FragmentManager fm;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setBackAction(v -> onBackPressed());

        fm = getSupportFragmentManager();

        // A user with no phone number goes straight to entering and verifying a new one; a user
        // who already has one must first confirm the password.
        if (TextUtils.isEmpty(UserManager.getInstance().getUser().phoneNumber)) {
            fm.beginTransaction()
                    .replace(R.id.fl_phone, SetPhoneFragment.newInstance())
                    .commit();
        } else {
            fm.beginTransaction()
                    .replace(R.id.fl_phone, VerifyPasswordFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Only ResetPhoneFragment and SetPasswordFragment have a previous step; any other
        // fragment, or none, falls through to the normal back behaviour that finishes the
        // activity.
        Fragment fragment = fm.findFragmentById(R.id.fl_phone);
        if (fragment instanceof ResetPhoneFragment) {
            fm.beginTransaction()
                    .replace(R.id.fl_phone, VerifyPasswordFragment.newInstance()).commit();
        } else if (fragment instanceof SetPasswordFragment) {
            fm.beginTransaction()
                    .replace(R.id.fl_phone, SetPhoneFragment.newInstance()).commit();
        } else {
            super.onBackPressed();
        }
    }

    public void setTitle(String title) {
        if (toolbar != null) toolbar.setTitleText(title);
    }

    @OnTouch(R.id.container)
    boolean touchToHideKeyboard() {
        hideKeyboard();
        // Returning false leaves the touch unconsumed, so views inside the container still receive
        // it after the keyboard is hidden.
        return false;
    }

    public void hideKeyboard() {
        if (KeyboardVisibilityEvent.isKeyboardVisible(this))
            UIUtil.hideKeyboard(this);
    }

    /**
     * The overlay also keeps the screen on while a request runs; fragments must pair each call
     * with hideLoader in both the success and the error path.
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
