/*
 * Connects the six view fields of a MatchEventMultiHolder to the views with matching ids inside a
 * row's view, and clears them on unbind. The constructor does all the lookups. unbind drops its
 * holder reference first and then nulls each field.
 */
package com.cymevio.renhe.feature.match.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class MatchEventMultiModel$MatchEventMultiHolder_ViewBinding implements Unbinder {
  private MatchEventMultiModel.MatchEventMultiHolder target;

  @UiThread
  public MatchEventMultiModel$MatchEventMultiHolder_ViewBinding(
      MatchEventMultiModel.MatchEventMultiHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if an id is absent from the
    // source view or the view there has a different class. So the row layout must hold every id
    // listed here, each with the matching view type.
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_match_event_left, "field 'rlLeft'", RelativeLayout.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_match_event_right, "field 'rlRight'", RelativeLayout.class);
    target.leftAbove = Utils.findRequiredViewAsType(source, R.id.tv_match_left_above, "field 'leftAbove'", TextView.class);
    target.leftUnder = Utils.findRequiredViewAsType(source, R.id.tv_match_left_under, "field 'leftUnder'", TextView.class);
    target.rightAbove = Utils.findRequiredViewAsType(source, R.id.tv_match_right_above, "field 'rightAbove'", TextView.class);
    target.rightUnder = Utils.findRequiredViewAsType(source, R.id.tv_match_right_under, "field 'rightUnder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchEventMultiModel.MatchEventMultiHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLeft = null;
    target.rlRight = null;
    target.leftAbove = null;
    target.leftUnder = null;
    target.rightAbove = null;
    target.rightUnder = null;
  }
}
