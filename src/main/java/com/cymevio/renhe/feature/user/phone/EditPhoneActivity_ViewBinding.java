/*
 * Wires the phone-editing screen: it stores the toolbar, its image, the back icon, the progress
 * overlay and the title on the activity. A touch on the toolbar goes to touchToHideKeyboard and a
 * click on the back icon goes to onBack. Both listener views are kept, so that unbind can clear
 * their listeners after nulling the five fields, and a second unbind throws.
 */
package com.cymevio.renhe.feature.user.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;
  private View viewToolbar;
  private View viewIvBack;

  @UiThread
  public EditPhoneActivity_ViewBinding(EditPhoneActivity target) {
    // Search starts at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar is kept as a plain View, both as the field and as the touch target.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'touchToHideKeyboard'");
    target.toolbar = view;
    viewToolbar = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity's return value decides whether the toolbar consumes the touch; true stops
        // the event from going any further.
        return target.touchToHideKeyboard();
      }
    });
    target.ivToolbar = Utils.findRequiredViewAsType(source, R.id.iv_toolbar, "field 'ivToolbar'", ImageView.class);
    // The back icon is needed both as a field and for onBack, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneActivity target = this.target;
    // The null target left by an earlier unbind makes this call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivToolbar = null;
    target.ivBack = null;
    target.rlProgress = null;
    target.tvTitle = null;

    // The touch listener is cleared with setOnTouchListener to match how it was set; the back icon
    // gets a click listener cleared.
    viewToolbar.setOnTouchListener(null);
    viewToolbar = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
