/*
 * Binds MateFragment's card stack view and toolbar from its layout, and nulls them when unbind is
 * called. A second unbind throws.
 */
package com.cymevio.renhe.feature.mate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bakerj.infinitecards.InfiniteCardView;

import com.cymevio.renhe.R;

public class MateFragment_ViewBinding implements Unbinder {
  private MateFragment target;

  @UiThread
  public MateFragment_ViewBinding(MateFragment target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", InfiniteCardView.class);
    // The toolbar is looked up without a type, so the fragment receives it as a plain View and can
    // only use View methods unless it casts.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.toolbar = null;
  }
}
