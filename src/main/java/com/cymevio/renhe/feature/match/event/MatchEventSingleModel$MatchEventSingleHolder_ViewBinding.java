/*
 * Connects the seven view fields of a MatchEventSingleHolder, the event icon among them, to the
 * views with matching ids inside a row's view, and clears them on unbind. The constructor does the
 * lookups. unbind drops its holder reference before nulling each field, so a second call can be
 * detected.
 */
package com.cymevio.renhe.feature.match.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class MatchEventSingleModel$MatchEventSingleHolder_ViewBinding implements Unbinder {
  private MatchEventSingleModel.MatchEventSingleHolder target;

  @UiThread
  public MatchEventSingleModel$MatchEventSingleHolder_ViewBinding(
      MatchEventSingleModel.MatchEventSingleHolder target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing from the source view
    // or the view has a different class. So the row layout must contain all seven ids with
    // matching types, including an ImageView for iv_event.
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_match_event_left, "field 'rlLeft'", RelativeLayout.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_match_event_right, "field 'rlRight'", RelativeLayout.class);
    target.event = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'event'", ImageView.class);
    target.leftAbove = Utils.findRequiredViewAsType(source, R.id.tv_match_left_above, "field 'leftAbove'", TextView.class);
    target.leftUnder = Utils.findRequiredViewAsType(source, R.id.tv_match_left_under, "field 'leftUnder'", TextView.class);
    target.rightAbove = Utils.findRequiredViewAsType(source, R.id.tv_match_right_above, "field 'rightAbove'", TextView.class);
    target.rightUnder = Utils.findRequiredViewAsType(source, R.id.tv_match_right_under, "field 'rightUnder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchEventSingleModel.MatchEventSingleHolder target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLeft = null;
    target.rlRight = null;
    target.event = null;
    target.leftAbove = null;
    target.leftUnder = null;
    target.rightAbove = null;
    target.rightUnder = null;
  }
}
