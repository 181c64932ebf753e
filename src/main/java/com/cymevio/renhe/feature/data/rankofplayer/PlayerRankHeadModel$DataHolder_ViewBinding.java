/*
 * Connects the ranking header holder's count-label field to its view in an inflated item layout,
 * and clears that field again on unbind.
 */
package com.cymevio.renhe.feature.data.rankofplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class PlayerRankHeadModel$DataHolder_ViewBinding implements Unbinder {
  private PlayerRankHeadModel.DataHolder target;

  @UiThread
  public PlayerRankHeadModel$DataHolder_ViewBinding(PlayerRankHeadModel.DataHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no such view or if the view is not a
    // TextView.
    target.countName = Utils.findRequiredViewAsType(source, R.id.tv_data_count_name, "field 'countName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerRankHeadModel.DataHolder target = this.target;
    // A second unbind call fails, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countName = null;
  }
}
