/*
 * Describes one row of the statistics table. setData stores the two sides' values, the stat name,
 * the home-side code, a first-row flag and a context, and bind renders them. bind shows each
 * value, or 0 when it is missing, and adds a percent sign for one named stat. It picks the bar
 * drawables by home side and sizes the two bars as each side's share of the total. It shows the
 * divider only on the first row.
 */
package com.cymevio.renhe.feature.match.stat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.manager.Global;

class MatchStatModel extends EpoxyModelWithHolder<MatchStatModel.MatchStatHolder> {

    /**
     * Both values may arrive null. bind then writes "0" into the field as well as into the view,
     * so the share math below has a number to parse.
     */
    private String guest;
    @Nullable
    private String home;
    private String statName;
    private int homePosition;
    /**
     * Set only for the first row of the table; it decides whether the divider shows.
     */
    private boolean isFirst;
    /**
     * Used in bind to load the bar drawables; the controller passes the fragment's context.
     */
    private Context context;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_match_stat;
    }

    @Override
    protected MatchStatHolder createNewHolder() {
        return new MatchStatHolder();
    }

    @Override
    public void bind(MatchStatHolder holder) {
        super.bind(holder);
        holder.statName.setText(statName);
        if(home != null){
            holder.home.setText(home);
        }else {
            holder.home.setText("0");
            home = "0";
        }
        if(guest != null){
            holder.guest.setText(guest);
        }else {
            holder.guest.setText("0");
            guest = "0";
        }
        // The name match is exact, so this label must stay identical to the controller's statNames
        // entry. append changes only the text views, so the fields still parse as plain numbers
        // below.
        if(statName.equals("控球率")){
            holder.guest.append("%");
            holder.home.append("%");
        }
        // MATCH_STAT_HOME_LEFT gives the left bar the home drawable, MATCH_STAT_HOME_RIGHT gives it
        // to the right bar, and any other value uses guest drawables on both.
        switch (homePosition){
            case Global.MATCH_STAT_HOME_LEFT :
                holder.pbHomeStat.setProgressDrawable(context.getResources().getDrawable(R.drawable.stat_pb_left_home_bg));
                holder.pbGuestStat.setProgressDrawable(context.getResources().getDrawable(R.drawable.stat_pb_right_guest_bg));
                break;
            case Global.MATCH_STAT_HOME_RIGHT :
                holder.pbHomeStat.setProgressDrawable(context.getResources().getDrawable(R.drawable.stat_pb_left_guest_bg));
                holder.pbGuestStat.setProgressDrawable(context.getResources().getDrawable(R.drawable.stat_pb_right_home_bg));
                break;
            default: //中立
                holder.pbHomeStat.setProgressDrawable(context.getResources().getDrawable(R.drawable.stat_pb_left_guest_bg));
                holder.pbGuestStat.setProgressDrawable(context.getResources().getDrawable(R.drawable.stat_pb_right_guest_bg));
                break;
        }

        // Only the part before a colon feeds the bar, e.g. "12:30" becomes 12. The text view still
        // shows the full value. After the split, both values must parse as numbers, or
        // Float.valueOf throws.
        float homeProgress = Float.valueOf(home.split(":")[0]);
        float guestProgress = Float.valueOf(guest.split(":")[0]);
        // If both are zero, the share would divide by zero, so both bars are emptied instead.
        if(homeProgress == 0&& guestProgress == 0){
            holder.pbHomeStat.setProgress(0);
            holder.pbGuestStat.setProgress(0);
        }else {
            // Each bar shows its side's share of the sum, truncated to an int. Home 7 and guest 3
            // give 70 and 30. Home 1 and guest 2 give 33 and 66, so the two bars need not total
            // 100.
            holder.pbHomeStat.setProgress((int)(homeProgress*100 / (homeProgress + guestProgress)));
            holder.pbGuestStat.setProgress((int)(guestProgress*100 / (homeProgress + guestProgress)));
        }
        // The divider is set in both branches because Epoxy recycles row views, and a view may
        // still carry the other state.
        if(isFirst){
            holder.divider.setVisibility(View.VISIBLE);
        }else {
            holder.divider.setVisibility(View.GONE);
        }
    }

    public MatchStatModel setData(String home, String guest, int homePosition, String statName,boolean isFirst,Context context) {
        this.home = home;
        this.guest = guest;
        this.homePosition = homePosition;
        this.statName = statName;
        this.isFirst = isFirst;
        this.context = context;
        return this;
    }

    static class MatchStatHolder extends NsgEpoxyHolder {
        @BindView(R.id.tv_stat_name) TextView statName;
        @BindView(R.id.tv_stat_home) TextView home;
        @BindView(R.id.tv_stat_guest) TextView guest;
        @BindView(R.id.divider) View divider;
        @BindView(R.id.pbHomeStat) ProgressBar pbHomeStat;
        @BindView(R.id.pbGuestStat) ProgressBar pbGuestStat;
    }
}
