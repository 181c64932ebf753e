/*
 * Binds an ad holder's root view and rounded ad image from the inflated ad row, and nulls both in
 * unbind. A second unbind throws.
 */
package com.cymevio.renhe.feature.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cymevio.renhe.R;

public class AdModel$AdHolder_ViewBinding implements Unbinder {
  private AdModel.AdHolder target;

  @UiThread
  public AdModel$AdHolder_ViewBinding(AdModel.AdHolder target, View source) {
    this.target = target;

    // The holder's itemView field is set to the child with id itemView found under source, which
    // need not be source itself.
    target.itemView = Utils.findRequiredView(source, R.id.itemView, "field 'itemView'");
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_news_ad, "field 'ivAd'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdModel.AdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.ivAd = null;
  }
}
