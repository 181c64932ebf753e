/*
 * Binds the three wheels of an EditBirthDialog from its inflated view and routes clicks on tv_next
 * to doNext through a debouncing listener. unbind may run only once. It nulls the wheel fields,
 * detaches that listener and drops the stored view.
 */
package com.cymevio.renhe.feature.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

import kankan.wheel.widget.WheelView;

public class EditBirthDialog_ViewBinding implements Unbinder {
  private EditBirthDialog target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View view2131689689;

  @UiThread
  public EditBirthDialog_ViewBinding(final EditBirthDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a WheelView, and the message names
    // the field.
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_city, "field 'wvMonth'", WheelView.class);
    target.wvDate = Utils.findRequiredViewAsType(source, R.id.wv_district, "field 'wvDate'", WheelView.class);
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_province, "field 'wvYear'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'doNext'");
    view2131689689 = view;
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
    EditBirthDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMonth = null;
    target.wvDate = null;
    target.wvYear = null;

    view2131689689.setOnClickListener(null);
    view2131689689 = null;
  }
}
