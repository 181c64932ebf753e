/*
 * Hosts the sign-in flow, with one container (fl_login) holding a LoginFragment, SendSmsFragment
 * or SetPasswordFragment at a time, swapped by replace transactions and no back stack. The
 * fragments call back into this activity to set the top bar title, hide the keyboard and show or
 * hide the progress overlay. Back presses walk the flow in reverse: from password setting to SMS
 * verification, from SMS verification to the login form, and from the login form out of the
 * activity.
 */
package com.cymevio.renhe.feature.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnTouch;

import com.liulishuo.share.SsoLoginManager;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.widget.TopBar;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

/**
 * 登录Activity
 */
public class LoginActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  TopBar toolbar;
  @BindView(R.id.rl_progress)
  RelativeLayout rlProgress;

  /**
   * Set in onCreate and read by onBackPressed, so it is only usable after creation.
   */
  private FragmentManager fm;

  public static void start(Context context) {
    Intent starter = new Intent(context, LoginActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected int setLayoutResId() {
    return R.layout.activity_login;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Relies on the views being bound once super.onCreate returns, since toolbar is used here
    // without a null check.
    toolbar.setBackAction(v -> onBackPressed());
    fm = getSupportFragmentManager();
    // The replace runs on every onCreate, so the flow restarts at the login form whenever the
    // activity is created.
    fm.beginTransaction().replace(R.id.fl_login, LoginFragment.newInstance()).commit();
  }

  // 释放用户管理与第三方登录的资源
  @Override
  public void onDestroy() {
    UserManager.getInstance().recycle();
    SsoLoginManager.recycle();
    super.onDestroy();

  }

  @Override
  public void onBackPressed() {
    Fragment fragment = fm.findFragmentById(R.id.fl_login);
    if (fragment instanceof SendSmsFragment) {
      fm.beginTransaction().replace(R.id.fl_login, LoginFragment.newInstance()).commit();
    } else if (fragment instanceof SetPasswordFragment) {
      // The SMS step is rebuilt with the same operation type, so register stays register and reset
      // stays reset.
      int operType = ((SetPasswordFragment) fragment).getOperType();
      fm.beginTransaction().replace(R.id.fl_login, SendSmsFragment.newInstance(operType)).commit();
    } else {
      super.onBackPressed();
    }
  }

  public void setTitle(String title) {
    if (toolbar != null) {
      toolbar.setTitleText(title);
    }
  }

  @OnTouch(R.id.root)
  boolean touchToHideKeyboard() {
    hideKeyboard();
    // Returning false leaves the touch unconsumed, so handling of the touch goes on as normal
    // after the keyboard is hidden.
    return false;
  }

  public void hideKeyboard() {
    if (KeyboardVisibilityEvent.isKeyboardVisible(this)) {
      UIUtil.hideKeyboard(this);
    }
  }

  /**
   * Keeps the screen awake while a request is in flight, and hideLoader clears it again. The null
   * checks let fragments call both methods after the views are gone.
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
