/*
 * Builds one row of the player ranking list from a PlayerRankData entry. The row shows the rank,
 * player name, club name and club logo, plus a count that depends on the rank kind. Rows for the
 * club matching Global.MAIN_CLUB_ID are drawn in the primary colour. Every other row is drawn in
 * white. The background alternates by position. setData must be called before the row is bound,
 * because bind reads data and context without checks.
 */
package com.cymevio.renhe.feature.data.rankofplayer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.data.PlayerRankData;

class PlayerRankModel extends EpoxyModelWithHolder<PlayerRankModel.DataHolder> {

    @Nullable
    private PlayerRankData data;
    private int position;
    private int type;
    private Context context;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_data_player_rank;
    }

    @Override
    protected DataHolder createNewHolder() {
        return new DataHolder();
    }

    @Override
    public void bind(DataHolder holder) {
        super.bind(holder);
        // data and its text fields are used directly. An entry with missing fields would fail here
        // instead of showing an empty value.
        holder.rank.setText(data.ranking);
        holder.player.setText(data.playerName);
        holder.club.setText(data.clubName);
        ImageLoader.getInstance().load(data.clubLogo).fit().placeHolder(R.drawable.holder_logo).into(holder.ivClub);

        if (type == Global.DATA_RANK_SHOOT) {
            // A goalsp of "0" shows only the goal count. Otherwise goalsp follows in brackets:
            // goals "5" with goalsp "2" shows "5(2)". goalsp must not be null for the goals kind.
            if (data.goalsp.equals("0")) {
                holder.count.setText(data.goals);
            } else {
                holder.count.setText(String.format("%s(%s)", data.goals, data.goalsp));
            }
        } else if (type == Global.DATA_RANK_ASSIST) {
            // For any other rank kind the count text is not set in this method.
            holder.count.setText(data.assistants);
        }
        // Both branches set all four colours. A recycled holder therefore never keeps the colours
        // of the row it showed before.
        if (data.clubId.equals(Global.MAIN_CLUB_ID)) {
            holder.rank.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.player.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.club.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.count.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.rank.setTextColor(context.getResources().getColor(R.color.white));
            holder.player.setTextColor(context.getResources().getColor(R.color.white));
            holder.club.setTextColor(context.getResources().getColor(R.color.white));
            holder.count.setTextColor(context.getResources().getColor(R.color.white));
        }

        // Position 0 and other even rows get the translucent background, while odd rows get
        // white_10. This gives the striped pattern.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(
                    context.getResources().getColor(R.color.translucent));
        } else {
            holder.itemView.setBackgroundColor(
                    context.getResources().getColor(R.color.white_10));
        }
    }

    /**
     * The position should be the entry's index in the list, because it drives the striping. It
     * returns this for chaining.
     */
    public PlayerRankModel setData(PlayerRankData data, Context context, int type, int position) {
        this.type = type;
        this.data = data;
        this.position = position;
        this.context = context;

        return this;
    }


    /**
     * These fields are filled by PlayerRankModel$DataHolder_ViewBinding when the holder is bound
     * to its item view.
     */
    static class DataHolder extends NsgEpoxyHolder {
        @BindView(R.id.itemView)
        LinearLayout itemView;
        @BindView(R.id.tv_player_rank)
        TextView rank;
        @BindView(R.id.tv_data_player)
        TextView player;
        @BindView(R.id.tv_data_club)
        TextView club;
        @BindView(R.id.tv_data_count)
        TextView count;
        @BindView(R.id.iv_data_club)
        ImageView ivClub;
    }
}
