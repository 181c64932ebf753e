/*
 * Connects each view field of a ranking-row holder to its view in an inflated item layout: the row
 * container, rank, player, club, count text and club logo. unbind clears all of those fields.
 * Binding fails at once if any required view is missing or has a different type. It also fails if
 * a view is not the class named in its call.
 */
package com.cymevio.renhe.feature.data.rankofplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class PlayerRankModel$DataHolder_ViewBinding implements Unbinder {
  private PlayerRankModel.DataHolder target;

  @UiThread
  public PlayerRankModel$DataHolder_ViewBinding(PlayerRankModel.DataHolder target, View source) {
    this.target = target;

    // The row container is bound as a LinearLayout so that PlayerRankModel can colour its
    // background.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", LinearLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.tv_player_rank, "field 'rank'", TextView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.tv_data_player, "field 'player'", TextView.class);
    target.club = Utils.findRequiredViewAsType(source, R.id.tv_data_club, "field 'club'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.tv_data_count, "field 'count'", TextView.class);
    target.ivClub = Utils.findRequiredViewAsType(source, R.id.iv_data_club, "field 'ivClub'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerRankModel.DataHolder target = this.target;
    // Unbinding twice is an error, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields means the holder is no longer referenced after
    // this call.
    this.target = null;

    target.itemView = null;
    target.rank = null;
    target.player = null;
    target.club = null;
    target.count = null;
    target.ivClub = null;
  }
}
