/*
 * Epoxy model for one row of a group table. The controller passes a ClubRankData and a Context
 * through setData. bind copies the row's values into the holder's text views and loads the club
 * logo. It then colours the whole row with colorPrimary when the club is Global.MAIN_CLUB_ID, and
 * white otherwise.
 */
package com.cymevio.renhe.feature.data.leagueofacl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.data.ClubRankData;

class ACLRankGroupModel extends EpoxyModelWithHolder<ACLRankGroupModel.DataHolder> {

    /**
     * Must be set through setData before bind, which reads it with no null check.
     */
    @Nullable
    private ClubRankData data;
    /**
     * Used only to resolve the text colours in bind.
     */
    private Context context;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_data_acl_rank_group_item;
    }

    @Override
    protected DataHolder createNewHolder() {
        return new DataHolder();
    }

    @Override
    public void bind(DataHolder holder) {
        super.bind(holder);
        holder.rank.setText(data.ranking);
        holder.club.setText(data.name);
        holder.match.setText(data.round);
        holder.win.setText(data.wins);
        holder.tie.setText(data.ties);
        holder.lose.setText(data.loses);
        // Goals are shown as goals and goalsA joined by a slash; for example, 12 and 7 give 12/7.
        holder.goal.setText(String.format("%s/%s", data.goals, data.goalsA));
        holder.goalD.setText(data.goalsD);
        holder.point.setText(data.points);

        ImageLoader.getInstance().load(data.logo).fit().placeHolder(R.drawable.holder_logo).into(holder.ivClub);
        // clubId must be non-null here, because equals is called on it.
        if (data.clubId.equals(Global.MAIN_CLUB_ID)) {
            holder.rank.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.club.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.match.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.win.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tie.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.lose.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.goal.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.goalD.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.point.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.rank.setTextColor(context.getResources().getColor(R.color.white));
            holder.club.setTextColor(context.getResources().getColor(R.color.white));
            holder.match.setTextColor(context.getResources().getColor(R.color.white));
            holder.win.setTextColor(context.getResources().getColor(R.color.white));
            holder.tie.setTextColor(context.getResources().getColor(R.color.white));
            holder.lose.setTextColor(context.getResources().getColor(R.color.white));
            holder.goal.setTextColor(context.getResources().getColor(R.color.white));
            holder.goalD.setTextColor(context.getResources().getColor(R.color.white));
            holder.point.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Returns this so id and addTo can be chained.
     */
    public ACLRankGroupModel setData(ClubRankData data, Context context) {
        this.data = data;
        this.context = context;
        return this;
    }

    /**
     * The fields are filled by ACLRankGroupModel$DataHolder_ViewBinding and are null after its
     * unbind.
     */
    static class DataHolder extends NsgEpoxyHolder {
        @BindView(R.id.tv_data_rank)
        TextView rank;

        @BindView(R.id.tv_data_club)
        TextView club;

        @BindView(R.id.iv_data_club)
        ImageView ivClub;

        @BindView(R.id.tv_data_match)
        TextView match;

        @BindView(R.id.iv_data_win)
        TextView win;

        @BindView(R.id.tv_data_tie)
        TextView tie;

        @BindView(R.id.tv_data_lose)
        TextView lose;

        @BindView(R.id.tv_data_goal)
        TextView goal;

        @BindView(R.id.tv_data_goal_d)
        TextView goalD;

        @BindView(R.id.tv_data_point)
        TextView point;
    }
}
