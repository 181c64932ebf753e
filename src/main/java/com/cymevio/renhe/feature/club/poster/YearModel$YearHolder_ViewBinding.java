/*
 * Fills a year row holder's tvYear from the row view and clears it on unbind.
 */
package com.cymevio.renhe.feature.club.poster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class YearModel$YearHolder_ViewBinding implements Unbinder {
  private YearModel.YearHolder target;

  /**
   * source is the row view that NsgEpoxyHolder.bindView hands to ButterKnife.bind.
   */
  @UiThread
  public YearModel$YearHolder_ViewBinding(YearModel.YearHolder target, View source) {
    this.target = target;

    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearModel.YearHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
  }
}
