/*
 * Looks up the ten views of a group table row in the row view and stores them on an
 * ACLRankGroupModel.DataHolder. On unbind it nulls all of them again.
 */
package com.cymevio.renhe.feature.data.leagueofacl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ACLRankGroupModel$DataHolder_ViewBinding implements Unbinder {
  private ACLRankGroupModel.DataHolder target;

  @UiThread
  public ACLRankGroupModel$DataHolder_ViewBinding(ACLRankGroupModel.DataHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so the
    // layout must hold all ten views with these types.
    target.rank = Utils.findRequiredViewAsType(source, R.id.tv_data_rank, "field 'rank'", TextView.class);
    target.club = Utils.findRequiredViewAsType(source, R.id.tv_data_club, "field 'club'", TextView.class);
    target.ivClub = Utils.findRequiredViewAsType(source, R.id.iv_data_club, "field 'ivClub'", ImageView.class);
    target.match = Utils.findRequiredViewAsType(source, R.id.tv_data_match, "field 'match'", TextView.class);
    // The id starts with iv_, but the view must still be a TextView.
    target.win = Utils.findRequiredViewAsType(source, R.id.iv_data_win, "field 'win'", TextView.class);
    target.tie = Utils.findRequiredViewAsType(source, R.id.tv_data_tie, "field 'tie'", TextView.class);
    target.lose = Utils.findRequiredViewAsType(source, R.id.tv_data_lose, "field 'lose'", TextView.class);
    target.goal = Utils.findRequiredViewAsType(source, R.id.tv_data_goal, "field 'goal'", TextView.class);
    target.goalD = Utils.findRequiredViewAsType(source, R.id.tv_data_goal_d, "field 'goalD'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.tv_data_point, "field 'point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACLRankGroupModel.DataHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.rank = null;
    target.club = null;
    target.ivClub = null;
    target.match = null;
    target.win = null;
    target.tie = null;
    target.lose = null;
    target.goal = null;
    target.goalD = null;
    target.point = null;
  }
}
