/*
 * Links the head row holder to its layout: the constructor finds the total text view in the
 * inflated row, and unbind clears it again.
 */
package com.cymevio.renhe.feature.match.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class MatchHistoryHeadModel$MatchHistoryHeadHolder_ViewBinding implements Unbinder {
  private MatchHistoryHeadModel.MatchHistoryHeadHolder target;

  @UiThread
  public MatchHistoryHeadModel$MatchHistoryHeadHolder_ViewBinding(MatchHistoryHeadModel.MatchHistoryHeadHolder target,
      View source) {
    this.target = target;

    // A required lookup, so a layout missing this id fails at bind time instead of leaving total
    // null.
    target.total = Utils.findRequiredViewAsType(source, R.id.tv_match_history_total, "field 'total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchHistoryHeadModel.MatchHistoryHeadHolder target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total = null;
  }
}
