/*
 * Connects EditRegionDialog to its inflated view. The constructor looks up the province, city and
 * district wheels by id into the dialog's fields and routes clicks on tv_next to doNext through
 * ButterKnife's DebouncingOnClickListener. The lookups are required, so a missing or wrongly typed
 * view stops construction.
 */
package com.cymevio.renhe.feature.profile.edit;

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
   * Held so that unbind can take the listener off the same view.
   */
  private View view2131296817;

  @UiThread
  public EditRegionDialog_ViewBinding(final EditRegionDialog target, View source) {
    this.target = target;

    View view;
    target.wvCity = Utils.findRequiredViewAsType(source, R.id.wv_city, "field 'wvCity'", WheelView.class);
    target.wvDistrict = Utils.findRequiredViewAsType(source, R.id.wv_district, "field 'wvDistrict'", WheelView.class);
    target.wvProvince = Utils.findRequiredViewAsType(source, R.id.wv_province, "field 'wvProvince'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'doNext'");
    view2131296817 = view;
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
    EditRegionDialog target = this.target;
    // A second unbind throws. The first one clears the wheel fields and the click listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvCity = null;
    target.wvDistrict = null;
    target.wvProvince = null;

    view2131296817.setOnClickListener(null);
    view2131296817 = null;
  }
}
