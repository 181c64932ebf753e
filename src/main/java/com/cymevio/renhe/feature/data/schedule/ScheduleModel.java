/*
 * Binds one match record to a schedule row: the round line, club names, scores, logos, a status
 * area that depends on match status, and click handlers for the row and its news view.
 * ScheduleController creates each model through the chained setters, and Epoxy calls bind with a
 * DataHolder whose view fields Butter Knife fills. bind reads matchData without a null check, so
 * setData must run before the model is bound.
 */
package com.cymevio.renhe.feature.data.schedule;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.match.MatchData;

class ScheduleModel extends EpoxyModelWithHolder<ScheduleModel.DataHolder> {
    @Nullable
    private MatchData matchData;
    @Nullable
    private OnItemClickListener<MatchData> onItemClickListener;
    /**
     * Both listeners are read at click time; when either is null, that click does nothing.
     */
    private OnItemClickListener<MatchData> onNewsClickListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_data_schedule;
    }

    @Override
    protected DataHolder createNewHolder() {
        return new DataHolder();
    }

    @Override
    public void bind(DataHolder holder) {
        super.bind(holder);

        // Shows the round name, the first 10 characters of kickAt and the weekday, separated by
        // spaces; a kickAt shorter than 10 characters throws.
        holder.round.setText(String.format("%s %s %s", matchData.roundName, matchData.kickAt.substring(0, 10), matchData.weekday));
        holder.home.setText(matchData.homeClubName);
        holder.guest.setText(matchData.guestClubName);
        // Scores are formatted with %d, so they must be integral numbers.
        holder.homeScore.setText(String.format("%d", matchData.homeScore));
        holder.guestScore.setText(String.format("%d", matchData.guestScore));
        // Logos load through the app's ImageLoader, fitted to the view, with holder_logo as the
        // placeholder.
        ImageLoader.getInstance().load(matchData.homeClubLogo).fit().placeHolder(R.drawable.holder_logo).into(holder.ivHome);
        ImageLoader.getInstance().load(matchData.guestClubLogo).fit().placeHolder(R.drawable.holder_logo).into(holder.ivGuest);
        // Finished and in-play matches show the status area and hide the time; not-started and any
        // other status do the reverse. Every branch sets both visibilities because holders are
        // reused across rows.
        switch (matchData.matchStatus) {
            case Global.MATCH_TYPE_OVER:
                holder.rlStatus.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.GONE);
                holder.status.setText("已经结束");
                break;
            case Global.MATCH_TYPE_IN_PLAY:
                holder.rlStatus.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.GONE);
                holder.status.setText("比赛中");
                break;
            case Global.MATCH_TYPE_NOT_STARTED:
                holder.rlStatus.setVisibility(View.GONE);
                holder.time.setVisibility(View.VISIBLE);
                // Keeps the characters from index 11 up to three before the end; for a
                // 19-character kickAt that is indexes 11 to 15, five characters of time.
                holder.time.setText(String.format("开赛时间 %s", matchData.kickAt.substring(11, matchData.kickAt.length() - 3)));
                break;
            default:
                holder.rlStatus.setVisibility(View.GONE);
                holder.time.setVisibility(View.VISIBLE);
                // Unknown statuses show a fixed placeholder text in place of a kickoff time.
                holder.time.setText("待定");
        }

        // The listeners are set again on every bind, so a reused holder never keeps the previous
        // match's handler.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(matchData, v);
            }
        });

        holder.news.setOnClickListener(v -> {
            if (onNewsClickListener != null) {
                onNewsClickListener.onItemClick(matchData, v);
            }
        });
    }

    public ScheduleModel setData(MatchData matchData) {
        this.matchData = matchData;
        return this;
    }

    ScheduleModel itemClickListener(@Nullable OnItemClickListener<MatchData> listener) {
        this.onItemClickListener = listener;
        return this;
    }

    ScheduleModel newsClickListener(@Nullable OnItemClickListener<MatchData> listener) {
        this.onNewsClickListener = listener;
        return this;
    }

    /**
     * View fields for one row, filled from the row layout by ScheduleModel$DataHolder_ViewBinding.
     */
    static class DataHolder extends NsgEpoxyHolder {
        @BindView(R.id.itemView)
        RelativeLayout itemView;

        @BindView(R.id.rl_data_status)
        RelativeLayout rlStatus;

        @BindView(R.id.tv_data_time)
        TextView time;

        @BindView(R.id.tv_home_score)
        TextView homeScore;
        @BindView(R.id.tv_guest_score)
        TextView guestScore;

        @BindView(R.id.tv_data_round)
        TextView round;

        @BindView(R.id.tv_data_status)
        TextView status;

        @BindView(R.id.tv_data_news)
        TextView news;

        @BindView(R.id.tv_home)
        TextView home;

        @BindView(R.id.tv_guest)
        TextView guest;

        @BindView(R.id.iv_home)
        ImageView ivHome;

        @BindView(R.id.iv_guest)
        ImageView ivGuest;

    }
}
