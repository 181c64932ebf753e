/*
 * Binds the dialog's three wheel fields and routes clicks on the next view to doNext through a
 * debouncing click listener. unbind nulls the same fields and detaches that listener. It works
 * once: a second call throws IllegalStateException, because target has already been cleared.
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

public class EditRegionDialog_ViewBinding implements Unbinder {
  private EditRegionDialog target;

  /**
   * Holds the bound next view so that unbind can remove its click listener.
   */
  private View view2131689689;

  @UiThread
  public EditRegionDialog_ViewBinding(final EditRegionDialog target, View source) {
    this.target = target;

    View view;
    target.wvCity = Utils.findRequiredViewAsType(source, R.id.wv_city, "field 'wvCity'", WheelView.class);
    target.wvDistrict = Utils.findRequiredViewAsType(source, R.id.wv_district, "field 'wvDistrict'", WheelView.class);
    target.wvProvince = Utils.findRequiredViewAsType(source, R.id.wv_province, "field 'wvProvince'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'doNext'");
    view2131689689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EditRegionDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvCity = null;
    target.wvDistrict = null;
    target.wvProvince = null;

    view2131689689.setOnClickListener(null);
    view2131689689 = null;
  }
}
