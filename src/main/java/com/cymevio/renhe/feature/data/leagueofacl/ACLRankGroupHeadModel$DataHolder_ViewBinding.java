/*
 * Binds the single heading TextView of an ACLRankGroupHeadModel.DataHolder to its view in the item
 * layout and clears it again on unbind.
 */
package com.cymevio.renhe.feature.data.leagueofacl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ACLRankGroupHeadModel$DataHolder_ViewBinding implements Unbinder {
  private ACLRankGroupHeadModel.DataHolder target;

  @UiThread
  public ACLRankGroupHeadModel$DataHolder_ViewBinding(ACLRankGroupHeadModel.DataHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a TextView.
    target.rankName = Utils.findRequiredViewAsType(source, R.id.tv_data_rank_head, "field 'rankName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACLRankGroupHeadModel.DataHolder target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankName = null;
  }
}
