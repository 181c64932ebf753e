/*
 * Binds LoginActivity's toolbar and progress layout and routes every touch on the root view to the
 * activity's touchToHideKeyboard method. unbind clears the fields and detaches that touch
 * listener.
 */
package com.cymevio.renhe.feature.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.TopBar;

import com.cymevio.renhe.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;
  /**
   * Kept so unbind can remove the touch listener, which holds a reference to the activity.
   */
  private View viewRoot;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    // Root is required even though no field receives it; a missing id throws.
    view = Utils.findRequiredView(source, R.id.root, "method 'touchToHideKeyboard'");
    viewRoot = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The returned boolean is the touch result: true consumes the touch, false lets it pass
        // on.
        return target.touchToHideKeyboard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlProgress = null;

    // Without this, root would keep the listener and, through it, the activity.
    viewRoot.setOnTouchListener(null);
    viewRoot = null;
  }
}
