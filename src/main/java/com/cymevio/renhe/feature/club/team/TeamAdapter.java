/*
 * Shows a team roster in a RecyclerView in which each PlayerWrapper becomes one row.
 * getItemViewType reads isHeader to choose a layout, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it from the same list position. getItemCount, the view type
 * and the bind all read the one shared dataSet. setDataSet is the only way to replace that list,
 * and it redraws every row.
 */
package com.cymevio.renhe.feature.club.team;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.club.Player;
import com.cymevio.renhe.model.club.PlayerWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Player list: a wrapper with isHeader shows its position name as a header row, any other wrapper
 * shows its player. A tap on a player row goes to the listener.
 */
class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int TYPE_HEAD = 0;
  private static final int TYPE_PLAYER = 1;

  /**
   * Starts empty, so getItemCount returns 0 before the first setDataSet.
   */
  private List<PlayerWrapper> dataSet = new ArrayList<>();
  private OnItemClickListener<Player> listener;

  TeamAdapter(OnItemClickListener<Player> listener) {
    this.listener = listener;
  }

  /**
   * Keeps the caller's list itself, not a copy. The list must not be null, because getItemCount
   * calls size on it.
   */
  void setDataSet(List<PlayerWrapper> dataSet) {
    this.dataSet = dataSet;
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // For example, the list [header, player, player] gives the types 0, 1, 1.
    return dataSet.get(position).isHeader ? TYPE_HEAD : TYPE_PLAYER;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any view type other than TYPE_HEAD gets a player holder.
    return viewType == TYPE_HEAD ? new HeadViewHolder(parent) : new PlayerViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    PlayerWrapper wrapper = dataSet.get(position);
    // The holder's class picks the branch here. It agrees with the view type because both come
    // from the same isHeader flag.
    if (holder instanceof HeadViewHolder) {
      ((HeadViewHolder) holder).tvHead.setText(wrapper.head);
      return;
    }

    PlayerViewHolder playerHolder = (PlayerViewHolder) holder;
    // A non-header wrapper must carry a player, because all of its fields are read below.
    Player player = wrapper.player;
    ImageLoader.getInstance().load(player.playerAvater)
        .placeHolder(R.drawable.holder_match_player)
        .fit().centerCrop()
        .into(playerHolder.ivAvatar);
    // String.valueOf turns the number into text; a number passed straight to setText(int) would be
    // looked up as a string resource id.
    playerHolder.tvNumber.setText(String.valueOf(player.playerNumber));
    playerHolder.tvName.setText(player.playerName);
    playerHolder.tvEnglishName.setText(player.playerEnglishName);
    playerHolder.tvPosition.setText(player.position);

    // Set on every bind so that a recycled row reports the player it now shows.
    playerHolder.itemView.setOnClickListener(v -> {
      // The null check lets the adapter be built without a listener; taps then do nothing.
      if (listener != null) listener.onItemClick(player, v);
    });
  }

  @Override
  public int getItemCount() {
    return dataSet.size();
  }

  static class HeadViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_team_head)
    TextView tvHead;

    /**
     * Inflates with attachToRoot false, because RecyclerView adds the row to the parent itself.
     * The binding then fills tvHead.
     */
    HeadViewHolder(ViewGroup root) {
      super(LayoutInflater.from(root.getContext()).inflate(R.layout.item_club_team_head, root, false));
      ButterKnife.bind(this, itemView);
    }
  }

  static class PlayerViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_player_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_player_number)
    TextView tvNumber;
    @BindView(R.id.tv_player_name)
    TextView tvName;
    @BindView(R.id.tv_player_english_name)
    TextView tvEnglishName;
    @BindView(R.id.tv_player_position)
    TextView tvPosition;

    /**
     * Inflates in the same way as the header, then binds the five player views. The binding throws
     * if the layout lacks any of them.
     */
    PlayerViewHolder(ViewGroup root) {
      super(LayoutInflater.from(root.getContext()).inflate(R.layout.item_club_team_player, root, false));
      ButterKnife.bind(this, itemView);
    }
  }
}
