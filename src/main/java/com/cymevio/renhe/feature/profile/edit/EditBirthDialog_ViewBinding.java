/*
 * Connects EditBirthDialog to its inflated view. The constructor looks up the three wheels by id
 * into the dialog's fields and routes clicks on tv_next to doNext, and unbind reverses both. The
 * lookups are required, so a missing or wrongly typed view makes construction fail.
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

public class EditBirthDialog_ViewBinding implements Unbinder {
  private EditBirthDialog target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131296817;

  @UiThread
  public EditBirthDialog_ViewBinding(final EditBirthDialog target, View source) {
    this.target = target;

    View view;
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_city, "field 'wvMonth'", WheelView.class);
    target.wvDate = Utils.findRequiredViewAsType(source, R.id.wv_district, "field 'wvDate'", WheelView.class);
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_province, "field 'wvYear'", WheelView.class);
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
    EditBirthDialog target = this.target;
    // unbind works once; a second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMonth = null;
    target.wvDate = null;
    target.wvYear = null;

    view2131296817.setOnClickListener(null);
    view2131296817 = null;
  }
}
