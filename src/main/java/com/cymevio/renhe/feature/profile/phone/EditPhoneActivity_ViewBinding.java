/*
 * Gives an EditPhoneActivity its toolbar and progress overlay fields, and routes each touch on the
 * container view to touchToHideKeyboard(). The one-argument constructor searches the window's
 * decor view, so it needs the content view set first. unbind() nulls both fields and removes the
 * touch listener; it can run only once.
 */
package com.cymevio.renhe.feature.profile.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.TopBar;

import com.cymevio.renhe.R;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;
  private View viewContainer;

  @UiThread
  public EditPhoneActivity_ViewBinding(EditPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'touchToHideKeyboard'");
    viewContainer = view;
    // A touch listener, not a debounced click: it runs for each motion event, and whatever
    // touchToHideKeyboard returns decides whether the container consumes that event, with true
    // consuming it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchToHideKeyboard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlProgress = null;

    // Clearing the touch listener stops events from reaching the unbound activity.
    viewContainer.setOnTouchListener(null);
    viewContainer = null;
  }
}
