/*
 * Binds the tail row's loading container to TailViewHolder, and nulls it in unbind. A second
 * unbind throws.
 */
package com.cymevio.renhe.feature.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class TailViewHolder_ViewBinding implements Unbinder {
  private TailViewHolder target;

  @UiThread
  public TailViewHolder_ViewBinding(TailViewHolder target, View source) {
    this.target = target;

    // ll_tail_loading is typed only as View, since the holder only toggles its visibility.
    target.llTailLoading = Utils.findRequiredView(source, R.id.ll_tail_loading, "field 'llTailLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTailLoading = null;
  }
}
