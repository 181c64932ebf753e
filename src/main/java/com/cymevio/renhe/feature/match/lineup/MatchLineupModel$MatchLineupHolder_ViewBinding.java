/*
 * Binds the four views of a player row, which are the number, name, divider and avatar, into a
 * MatchLineupHolder, and nulls all of them on unbind.
 */
package com.cymevio.renhe.feature.match.lineup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class MatchLineupModel$MatchLineupHolder_ViewBinding implements Unbinder {
  private MatchLineupModel.MatchLineupHolder target;

  @UiThread
  public MatchLineupModel$MatchLineupHolder_ViewBinding(MatchLineupModel.MatchLineupHolder target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has the wrong type, and the message names the
    // field.
    target.number = Utils.findRequiredViewAsType(source, R.id.tv_match_lineup_number, "field 'number'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_match_lineup_name, "field 'name'", TextView.class);
    // The divider is kept as a plain View, so it is found without a type cast.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_match_lineup_player, "field 'avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchLineupModel.MatchLineupHolder target = this.target;
    // A second unbind on the same binding fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are cleared so that the holder no longer refers to the old view tree.
    target.number = null;
    target.name = null;
    target.divider = null;
    target.avatar = null;
  }
}
