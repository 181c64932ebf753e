/*
 * Binds the six views of a stat row to the holder's fields by id: the name, the two values, the
 * divider and the two bars. unbind clears them again. A missing id, or a view of another type,
 * makes the lookup throw an exception naming the field.
 */
package com.cymevio.renhe.feature.match.stat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class MatchStatModel$MatchStatHolder_ViewBinding implements Unbinder {
  private MatchStatModel.MatchStatHolder target;

  @UiThread
  public MatchStatModel$MatchStatHolder_ViewBinding(MatchStatModel.MatchStatHolder target,
      View source) {
    this.target = target;

    target.statName = Utils.findRequiredViewAsType(source, R.id.tv_stat_name, "field 'statName'", TextView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.tv_stat_home, "field 'home'", TextView.class);
    target.guest = Utils.findRequiredViewAsType(source, R.id.tv_stat_guest, "field 'guest'", TextView.class);
    // The divider is looked up as a plain View, so a view of any type is accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.pbHomeStat = Utils.findRequiredViewAsType(source, R.id.pbHomeStat, "field 'pbHomeStat'", ProgressBar.class);
    target.pbGuestStat = Utils.findRequiredViewAsType(source, R.id.pbGuestStat, "field 'pbGuestStat'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchStatModel.MatchStatHolder target = this.target;
    // Unbinding twice throws, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statName = null;
    target.home = null;
    target.guest = null;
    target.divider = null;
    target.pbHomeStat = null;
    target.pbGuestStat = null;
  }
}
