/*
 * Epoxy model for one club row in the ranking table: the controller hands it an entry, a context,
 * the league type, the row index and the list size through setData, and bind fills the holder's
 * views from that entry. Rows whose clubId equals Global.MAIN_CLUB_ID get colorPrimary for every
 * text and the others white; backgrounds alternate by index; and a coloured side tag marks top and
 * bottom rows depending on the league type.
 */
package com.cymevio.renhe.feature.data.rankofclub;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.data.ClubRankData;

class ClubRankModel extends EpoxyModelWithHolder<ClubRankModel.DataHolder> {
    @Nullable
    private ClubRankData data;
    private Context context;
    /**
     * position is the zero-based row index and size the row count of the whole list; both drive
     * the striping and the tag.
     */
    private int leagueType, position, size;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_data_club_rank;
    }

    @Override
    protected DataHolder createNewHolder() {
        return new DataHolder();
    }

    @Override
    public void bind(DataHolder holder) {
        // data and context are read here with no null check, so setData has to run before the
        // model is bound.
        super.bind(holder);
        holder.rank.setText(data.ranking);
        holder.club.setText(data.name);
        holder.match.setText(data.round);
        holder.win.setText(data.wins);
        holder.tie.setText(data.ties);
        holder.lose.setText(data.loses);
        // Goals for and against share one field, e.g. 30 and 12 show as 30/12.
        holder.goal.setText(String.format("%s/%s", data.goals, data.goalsA));
        holder.goalD.setText(data.goalsD);
        holder.point.setText(data.points);

        ImageLoader.getInstance().load(data.logo).fit().placeHolder(R.drawable.holder_logo).into(holder.ivClub);

        // Both colour branches set every text view, so a recycled holder never keeps the highlight
        // from a previous row.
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

        // Even indexes get the translucent background and odd ones white_10, starting with the
        // first row at index 0.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.translucent));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white_10));
        }
        // LEAGUE_CSL marks the first four rows at the top and LEAGUE_CL the first two; any other
        // league hides the tag.
        switch (leagueType) {
            case Global.LEAGUE_CSL:
                setTag(4, holder.tag);
                break;
            case Global.LEAGUE_CL:
                setTag(2, holder.tag);
                break;
            default:
                holder.tag.setVisibility(View.GONE);
                break;
        }
    }

    public ClubRankModel setData(ClubRankData data, Context context, int leagueType, int position, int size) {
        this.leagueType = leagueType;
        this.data = data;
        this.position = position;
        this.context = context;
        this.size = size;
        return this;
    }

    /**
     * Checks run in order, so a row in the top range never takes the bottom colour: with size 16
     * and prePosition 4, rows 0 to 3 take colorPrimary, rows 14 and 15 (index above 13) take
     * match_lose_color, and the rest hide the tag. With size 3, row 1 is both below 4 and above 0,
     * and it gets colorPrimary.
     */
    void setTag(int prePosition, View tag) {
        if (position < prePosition) {
            tag.setVisibility(View.VISIBLE);
            tag.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (position > size - 3) {
            tag.setVisibility(View.VISIBLE);
            tag.setBackgroundColor(context.getResources().getColor(R.color.match_lose_color));
        } else {
            tag.setVisibility(View.GONE);
        }
    }

    static class DataHolder extends NsgEpoxyHolder {
        @BindView(R.id.itemView)
        LinearLayout itemView;
        @BindView(R.id.rank_tag)
        View tag;
        @BindView(R.id.tv_rank)
        TextView rank;
        @BindView(R.id.tv_data_club)
        TextView club;
        @BindView(R.id.iv_data_club)
        ImageView ivClub;
        @BindView(R.id.iv_data_match)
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
