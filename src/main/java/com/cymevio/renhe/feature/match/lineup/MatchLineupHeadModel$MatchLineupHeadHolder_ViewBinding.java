/*
 * Binds the lineup image view of a MatchLineupHeadHolder by finding it in the inflated view and
 * assigning it to the holder's field, and clears that field again on unbind.
 */
package com.cymevio.renhe.feature.match.lineup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;
import com.cymevio.renhe.widget.ResizableImageView;

public class MatchLineupHeadModel$MatchLineupHeadHolder_ViewBinding implements Unbinder {
  private MatchLineupHeadModel.MatchLineupHeadHolder target;

  @UiThread
  public MatchLineupHeadModel$MatchLineupHeadHolder_ViewBinding(MatchLineupHeadModel.MatchLineupHeadHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a ResizableImageView, and the message names the
    // field 'lineup'.
    target.lineup = Utils.findRequiredViewAsType(source, R.id.iv_lineup, "field 'lineup'", ResizableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchLineupHeadModel.MatchLineupHeadHolder target = this.target;
    // A second unbind on the same binding fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineup = null;
  }
}
