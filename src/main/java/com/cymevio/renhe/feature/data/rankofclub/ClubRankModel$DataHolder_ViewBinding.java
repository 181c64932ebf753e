/*
 * Connects the view fields of a ClubRankModel row holder to the views of an inflated row, and
 * disconnects them later. The constructor looks up each field by its resource id, and unbind
 * clears them all so the holder no longer refers to those views.
 */
package com.cymevio.renhe.feature.data.rankofclub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ClubRankModel$DataHolder_ViewBinding implements Unbinder {
  private ClubRankModel.DataHolder target;

  @UiThread
  public ClubRankModel$DataHolder_ViewBinding(ClubRankModel.DataHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or the view has another type, so the row layout and the field types must match.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", LinearLayout.class);
    // The tag is bound as a plain View, so any view type works for rank_tag.
    target.tag = Utils.findRequiredView(source, R.id.rank_tag, "field 'tag'");
    target.rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'rank'", TextView.class);
    target.club = Utils.findRequiredViewAsType(source, R.id.tv_data_club, "field 'club'", TextView.class);
    target.ivClub = Utils.findRequiredViewAsType(source, R.id.iv_data_club, "field 'ivClub'", ImageView.class);
    target.match = Utils.findRequiredViewAsType(source, R.id.iv_data_match, "field 'match'", TextView.class);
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
    ClubRankModel.DataHolder target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.tag = null;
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
