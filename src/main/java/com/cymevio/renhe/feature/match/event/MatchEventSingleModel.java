/*
 * Epoxy model for every event row whose type is not "0", "6" or "9". bind first picks an icon by
 * event type, then fills either the left or the right column depending on clubType. Type "5" takes
 * two lines: the secondary name on top with an up arrow, and the player name below with a down
 * arrow. Every other type uses one line. setData must run before bind, which reads both the event
 * and the context.
 */
package com.cymevio.renhe.feature.match.event;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.model.match.MatchEvent;

public class MatchEventSingleModel extends EpoxyModelWithHolder<MatchEventSingleModel.MatchEventSingleHolder> {
    @Nullable
    private MatchEvent data;
    private Context context;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_match_event_single;
    }

    @Override
    protected MatchEventSingleHolder createNewHolder() {
        return new MatchEventSingleHolder();
    }

    @Override
    public void bind(MatchEventSingleHolder holder) {
        super.bind(holder);
        // A switch on a String compares with equals. Any type not listed falls back to the goal
        // icon, the same one used for "1" and "10".
        switch (data.eventType) {
            case "1":
                holder.event.setImageResource(R.drawable.ic_match_goal);
                break;
            case "2":
                holder.event.setImageResource(R.drawable.ic_match_ast);
                break;
            case "3":
                holder.event.setImageResource(R.drawable.ic_match_red);
                break;
            case "4":
                holder.event.setImageResource(R.drawable.ic_match_yellow_in);
                break;
            case "5":
                holder.event.setImageResource(R.drawable.ic_match_updown);
                break;
            case "7":
                holder.event.setImageResource(R.drawable.ic_match_doublecard);
                break;
            case "8":
                holder.event.setImageResource(R.drawable.ic_match_injury);
                break;
            case "10":
                holder.event.setImageResource(R.drawable.ic_match_goal);
                break;
            case "11":
                holder.event.setImageResource(R.drawable.ic_match_point);
                break;
            case "12":
                holder.event.setImageResource(R.drawable.ic_match_own);
                break;
            case "13":
                holder.event.setImageResource(R.drawable.ic_match_miss_point);
                break;
            default:
                holder.event.setImageResource(R.drawable.ic_match_goal);
        }
        // clubType "1" fills the left column and any other value the right one; only the chosen
        // column's texts are set.
        if (data.clubType.equals("1")) {
            holder.rlLeft.setVisibility(View.VISIBLE);
            holder.rlRight.setVisibility(View.GONE);
            if (data.eventType.equals("5")) {
                holder.leftUnder.setVisibility(View.VISIBLE);
                // The secondary name comes before the point: "Y" and "60" give "Y | 60'".
                holder.leftAbove.setText(String.format("%s | %s'", data.playerSecondaryName, data.eventPoint));
                // In the left column the arrows sit at the left edge of the text; in the right
                // column they go at the right edge.
                holder.leftAbove.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_match_up), null, null, null);
                holder.leftUnder.setText(String.format("%s", data.playerName));
                holder.leftUnder.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_match_down), null, null, null);
                // 10 is passed in pixels as the gap between each arrow and its text.
                holder.leftUnder.setCompoundDrawablePadding(10);
                holder.leftAbove.setCompoundDrawablePadding(10);
            } else {
                // This branch hides the lower text and clears the arrows, because a recycled
                // holder may still carry them from an earlier type "5" row.
                holder.leftUnder.setVisibility(View.GONE);
                holder.leftAbove.setText(String.format("%s | %s'", data.playerName, data.eventPoint));
                holder.leftAbove.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        } else {
            holder.rlLeft.setVisibility(View.GONE);
            holder.rlRight.setVisibility(View.VISIBLE);
            if (data.eventType.equals("5")) {
                holder.rightUnder.setVisibility(View.VISIBLE);
                // A point that is not two characters long gets a trailing space. "5" with "Y"
                // gives "5 ' | Y", while "45" gives "45' | Y".
                holder.rightAbove.setText(String.format("%s' | %s", data.eventPoint.length() == 2 ? data.eventPoint : data.eventPoint + " ", data.playerSecondaryName));
                holder.rightAbove.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_match_up), null);
                // The lower right line puts eight spaces before the player name.
                holder.rightUnder.setText(String.format("        %s", data.playerName));
                holder.rightUnder.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_match_down), null);
                holder.rightUnder.setCompoundDrawablePadding(10);
                holder.rightAbove.setCompoundDrawablePadding(10);
            } else {
                holder.rightUnder.setVisibility(View.GONE);
                // The one-line right text puts the point first: "45" and "X" give "45' | X".
                holder.rightAbove.setText(String.format("%s' | %s", data.eventPoint, data.playerName));
                holder.rightAbove.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    public MatchEventSingleModel setData(MatchEvent data, Context context) {
        this.data = data;
        this.context = context;
        return this;
    }

    /**
     * Each field, including event for the icon set in bind, is filled by
     * MatchEventSingleModel$MatchEventSingleHolder_ViewBinding from the view with its id.
     */
    static class MatchEventSingleHolder extends NsgEpoxyHolder {

        @BindView(R.id.tv_match_left_above)
        TextView leftAbove;
        @BindView(R.id.tv_match_left_under)
        TextView leftUnder;
        @BindView(R.id.tv_match_right_above)
        TextView rightAbove;
        @BindView(R.id.tv_match_right_under)
        TextView rightUnder;
        @BindView(R.id.iv_event)
        ImageView event;
        @BindView(R.id.rl_match_event_left)
        RelativeLayout rlLeft;
        @BindView(R.id.rl_match_event_right)
        RelativeLayout rlRight;
    }
}
