/*
 * Binds the one heading TextView of an ACLRankHeadModel.DataHolder to tv_data_rank_head and clears
 * it on unbind. It works like the group heading binding, but for ACLRankHeadModel.
 */
package com.cymevio.renhe.feature.data.leagueofacl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ACLRankHeadModel$DataHolder_ViewBinding implements Unbinder {
  private ACLRankHeadModel.DataHolder target;

  @UiThread
  public ACLRankHeadModel$DataHolder_ViewBinding(ACLRankHeadModel.DataHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView.
    target.rankName = Utils.findRequiredViewAsType(source, R.id.tv_data_rank_head, "field 'rankName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACLRankHeadModel.DataHolder target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankName = null;
  }
}
