/*
 * Binds the section-label TextView of a MatchLineupDivideHolder by finding it in the inflated view
 * and assigning it to the holder's field, and clears that field again on unbind.
 */
package com.cymevio.renhe.feature.match.lineup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class MatchLineupDivideModel$MatchLineupDivideHolder_ViewBinding implements Unbinder {
  private MatchLineupDivideModel.MatchLineupDivideHolder target;

  @UiThread
  public MatchLineupDivideModel$MatchLineupDivideHolder_ViewBinding(MatchLineupDivideModel.MatchLineupDivideHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView, and the message names the field
    // 'divide'.
    target.divide = Utils.findRequiredViewAsType(source, R.id.tv_match_lineup_divide, "field 'divide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchLineupDivideModel.MatchLineupDivideHolder target = this.target;
    // A second unbind on the same binding fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divide = null;
  }
}
