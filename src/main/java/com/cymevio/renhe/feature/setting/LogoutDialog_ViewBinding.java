/*
 * Binds LogoutDialog's content text and routes taps on the cancel and confirm views to doCancel
 * and doNext. Both views are kept so unbind can clear their click listeners, and unbind throws if
 * called a second time.
 */
package com.cymevio.renhe.feature.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class LogoutDialog_ViewBinding implements Unbinder {
  private LogoutDialog target;
  private View viewTvCancel;
  private View viewTvNext;

  @UiThread
  public LogoutDialog_ViewBinding(final LogoutDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'doCancel'");
    viewTvCancel = view;
    // Debounced, so a burst of taps, such as a double tap, runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'doNext'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutDialog target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
