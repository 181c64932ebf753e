/*
 * Describes one past-match row: date, competition type, both clubs, score and a result label
 * colored by outcome, with a divider below every row but the last. The controller fills data,
 * context and isLast through setData before adding the model, and bind reads all three.
 */
package com.cymevio.renhe.feature.match.history;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.model.match.MatchData;

class MatchHistoryModel extends EpoxyModelWithHolder<MatchHistoryModel.MatchHistoryHolder> {
    @Nullable
    private MatchData data;
    private Context context;
    private boolean isLast;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_match_history;
    }

    @Override
    protected MatchHistoryHolder createNewHolder() {
        return new MatchHistoryHolder();
    }

    @Override
    public void bind(MatchHistoryHolder holder) {
        super.bind(holder);
        // Keeps characters 2 to 9 of the kick-off text, so a value shaped yyyy-MM-dd HH:mm shows
        // as yy-MM-dd; a string shorter than 10 characters throws here.
        holder.time.setText(data.kickAt.substring(2, 10));
        holder.type.setText(data.typeName);
        holder.home.setText(data.homeClubName);
        holder.guest.setText(data.guestClubName);
        // The two scores are joined with a colon, so 2 and 1 become 2:1.
        holder.score.setText(String.format("%d:%d", data.homeScore, data.guestScore));
        holder.result.setText(data.result);
        // Each of the three known result labels picks the win, draw or lose color, and any other
        // label falls back to the win color. A null result would throw here, because equals is
        // called on it.
        if (data.result.equals("胜")) {
            holder.result.setTextColor(context.getResources().getColor(R.color.match_win_color));
        } else if (data.result.equals("平")) {
            holder.result.setTextColor(context.getResources().getColor(R.color.match_draw_color));
        } else if (data.result.equals("负")) {
            holder.result.setTextColor(context.getResources().getColor(R.color.match_lose_color));
        } else {
            holder.result.setTextColor(context.getResources().getColor(R.color.match_win_color));
        }

        // Both branches set visibility, because recycled holders may still carry the state from an
        // earlier row.
        if (isLast) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns this so it chains with id and addTo in the controller.
     */
    public MatchHistoryModel setData(MatchData data, Context context, boolean isLast) {
        this.data = data;
        this.context = context;
        this.isLast = isLast;
        return this;
    }

    /**
     * Its seven fields are filled by the matching view binding class, and line is the divider
     * toggled by isLast.
     */
    static class MatchHistoryHolder extends NsgEpoxyHolder {
        @BindView(R.id.tv_match_history_time) TextView time;
        @BindView(R.id.tv_match_history_type) TextView type;
        @BindView(R.id.tv_match_history_home) TextView home;
        @BindView(R.id.tv_match_history_score) TextView score;
        @BindView(R.id.tv_match_history_guest) TextView guest;
        @BindView(R.id.tv_match_history_result)
        TextView result;
        @BindView(R.id.line) View line;
    }
}
