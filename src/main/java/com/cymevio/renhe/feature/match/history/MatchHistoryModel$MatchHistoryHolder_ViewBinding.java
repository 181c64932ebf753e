/*
 * Links each match row holder to its layout, filling seven fields from the inflated row and
 * clearing them again on unbind.
 */
package com.cymevio.renhe.feature.match.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class MatchHistoryModel$MatchHistoryHolder_ViewBinding implements Unbinder {
  private MatchHistoryModel.MatchHistoryHolder target;

  @UiThread
  public MatchHistoryModel$MatchHistoryHolder_ViewBinding(MatchHistoryModel.MatchHistoryHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id throws with the quoted field name instead of
    // leaving a null view behind.
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_match_history_time, "field 'time'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_match_history_type, "field 'type'", TextView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.tv_match_history_home, "field 'home'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.tv_match_history_score, "field 'score'", TextView.class);
    target.guest = Utils.findRequiredViewAsType(source, R.id.tv_match_history_guest, "field 'guest'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.tv_match_history_result, "field 'result'", TextView.class);
    // The divider is a plain View, so it is looked up without a type cast, unlike the text fields.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchHistoryModel.MatchHistoryHolder target = this.target;
    // Unbinding twice throws; the first call drops the target so later calls find it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.type = null;
    target.home = null;
    target.score = null;
    target.guest = null;
    target.result = null;
    target.line = null;
  }
}
