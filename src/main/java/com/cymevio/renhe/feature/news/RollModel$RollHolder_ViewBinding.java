/*
 * Connects RollModel.RollHolder's mzBannerView field to the vp_mzbanner view inside a bound item
 * layout, and clears that field again on unbind.
 */
package com.cymevio.renhe.feature.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;
import com.cymevio.renhe.widget.RecyclerPager;

public class RollModel$RollHolder_ViewBinding implements Unbinder {
  private RollModel.RollHolder target;

  @UiThread
  public RollModel$RollHolder_ViewBinding(RollModel.RollHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if vp_mzbanner is missing from source or is not a
    // RecyclerPager, so the item layout must contain it.
    target.mzBannerView = Utils.findRequiredViewAsType(source, R.id.vp_mzbanner, "field 'mzBannerView'", RecyclerPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RollModel.RollHolder target = this.target;
    // A second unbind call fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mzBannerView = null;
  }
}
