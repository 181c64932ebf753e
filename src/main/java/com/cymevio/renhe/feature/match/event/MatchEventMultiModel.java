/*
 * Epoxy model for an event row of type "9". It shows a player line and a secondary-name line in
 * either the left or the right column. The controller passes the event through setData before
 * adding the model, and bind reads it, so setData must come first.
 */
package com.cymevio.renhe.feature.match.event;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.model.match.MatchEvent;

public class MatchEventMultiModel extends EpoxyModelWithHolder<MatchEventMultiModel.MatchEventMultiHolder> {
    @Nullable
    private MatchEvent data;
    private Context context;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_match_event_multi;
    }

    @Override
    protected MatchEventMultiHolder createNewHolder() {
        return new MatchEventMultiHolder();
    }

    @Override
    public void bind(MatchEventMultiHolder holder) {
        super.bind(holder);
        // clubType "1" shows only the left column; any other value shows only the right one.
        if (data.clubType.equals("1")) {
            holder.rlLeft.setVisibility(View.VISIBLE);
            holder.rlRight.setVisibility(View.GONE);
            holder.leftUnder.setVisibility(View.VISIBLE);
            // The left text puts the name first: name "X" and point "45" give "X | 45'".
            holder.leftAbove.setText(String.format("%s | %s'", data.playerName, data.eventPoint));
            holder.leftUnder.setText(data.playerSecondaryName);

        } else {
            holder.rlLeft.setVisibility(View.GONE);
            holder.rlRight.setVisibility(View.VISIBLE);
            holder.rightUnder.setVisibility(View.VISIBLE);
            // The right column reverses the order, so point "45" and name "X" give "45' | X".
            holder.rightAbove.setText(String.format("%s' | %s", data.eventPoint, data.playerName));
            // Only on the right side is the secondary name prefixed with eight spaces.
            holder.rightUnder.setText("        " + data.playerSecondaryName);
        }
    }

    /**
     * Returns this so the call can chain straight into id(...) and addTo(...).
     */
    public MatchEventMultiModel setData(MatchEvent data, Context context) {
        this.data = data;
        this.context = context;
        return this;
    }

    /**
     * Each field is set from the view with its id by
     * MatchEventMultiModel$MatchEventMultiHolder_ViewBinding.
     */
    static class MatchEventMultiHolder extends NsgEpoxyHolder {

        @BindView(R.id.tv_match_left_above)
        TextView leftAbove;
        @BindView(R.id.tv_match_left_under)
        TextView leftUnder;
        @BindView(R.id.tv_match_right_above)
        TextView rightAbove;
        @BindView(R.id.tv_match_right_under)
        TextView rightUnder;
        @BindView(R.id.rl_match_event_left)
        RelativeLayout rlLeft;
        @BindView(R.id.rl_match_event_right)
        RelativeLayout rlRight;
    }
}
