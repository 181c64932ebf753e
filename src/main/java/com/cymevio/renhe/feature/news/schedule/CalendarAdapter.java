/*
 * Fills a seven-column grid of day cells for one month of the match schedule. updateCalendar
 * supplies the day list, the displayed month and a map from day of month to MatchData, then
 * redraws every cell. Each cell gets grey or white text depending on whether it falls in the
 * displayed month, and today is highlighted. A day with a match shows the opponent's logo, plus a
 * result badge when the match is finished or in play. Taps go to the listener with the day and its
 * match, if any.
 */
package com.cymevio.renhe.feature.news.schedule;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.match.MatchData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until updateCalendar runs.
     */
    private List<Calendar> calendarList = new ArrayList<>();
    /**
     * Captured once at construction, so the today highlight does not move if the adapter outlives
     * the current day.
     */
    private Calendar todayCalendar;
    private int thisMonth;
    /**
     * May be null, in which case findMatchData returns null for every day.
     */
    private Map<Integer, MatchData> dataMap;
    private CalendarClickListener listener;

    CalendarAdapter(CalendarClickListener listener) {
        this.listener = listener;
        todayCalendar = Calendar.getInstance(Locale.CHINA);
    }

    void updateCalendar(Map<Integer, MatchData> dataMap, List<Calendar> calendarList, int thisMonth) {
        this.dataMap = dataMap;
        this.thisMonth = thisMonth;
        this.calendarList = calendarList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return calendarList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Calendar cal = calendarList.get(position);
        // The divider lines are recomputed on each bind because recycled cells keep the visibility
        // of the day they showed before.
        setDividerLine(holder, position);
        // The badge and the today line are set back too; each day shows only its own.
        holder.tvWin.setVisibility(View.GONE);
        holder.special.setVisibility(View.GONE);

        // Leading and trailing days from neighbouring months are grey, and only days in thisMonth
        // can get the today highlight.
        if (!isTheMonth(cal)) {
            holder.tvDate.setTextColor(Color.GRAY);

        } else {
            holder.tvDate.setTextColor(Color.WHITE);
            if (isToday(cal)) {
                holder.tvDate.setTextColor(holder.itemView.getResources().getColor(R.color.colorPrimary));
                holder.special.setVisibility(View.VISIBLE);
            }
        }

        holder.tvDate.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        final MatchData data = findMatchData(cal);
        // data is null for days without a match and for every day outside thisMonth; the listener
        // must accept that.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onCalendarItemClicked(cal, data);
        });
        // INVISIBLE rather than GONE keeps the logo's space, so the cell layout does not shift
        // between days with and without a match.
        holder.ivGuest.setVisibility(data != null ? View.VISIBLE : View.INVISIBLE);
        if (data != null) {
            ImageLoader.getInstance().load(opponentLogo(data)).into(holder.ivGuest);
            // Only a finished or in-play match shows the result badge.
            if (data.matchStatus == Global.MATCH_TYPE_OVER || data.matchStatus == Global.MATCH_TYPE_IN_PLAY) {
                holder.tvWin.setVisibility(View.VISIBLE);
                setResult(data, holder);
            }
        }

    }

    private MatchData findMatchData(Calendar calendar) {
        // dataMap is keyed by day of month alone, so only days of thisMonth are looked up;
        // otherwise a leading cell for day 28 of the previous month would pick up this month's
        // day-28 match.
        if (dataMap != null && isTheMonth(calendar))
            return dataMap.get(calendar.get(Calendar.DAY_OF_MONTH));
        return null;
    }

    private boolean isToday(Calendar cal) {
        // Year plus day-of-year pins down one calendar day regardless of the time of day.
        return todayCalendar.get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
                todayCalendar.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
    }

    private boolean isTheMonth(Calendar cal) {
        // Compares only the MONTH field, which runs from 0 for January to 11 for December.
        return thisMonth == cal.get(Calendar.MONTH);
    }

    /**
     * When homeClubId is RENHE_CLUB_ID the guest is the opponent, otherwise the home side is.
     */
    private String opponentLogo(MatchData data) {
        return data.homeClubId == Global.RENHE_CLUB_ID ? data.guestClubLogo : data.homeClubLogo;
    }

    private void setResult(MatchData data, ViewHolder holder) {
        // Both scores follow the same homeClubId == RENHE_CLUB_ID rule as opponentLogo.
        int renheScore = data.homeClubId == Global.RENHE_CLUB_ID ? data.homeScore : data.guestScore;
        int opponentScore = data.homeClubId != Global.RENHE_CLUB_ID ? data.homeScore : data.guestScore;

        // Example: with RENHE_CLUB_ID at home and a score of 2 to 1, renheScore is 2 and
        // opponentScore is 1, giving the win badge; with the club away and the same score it is a
        // loss.
        if (renheScore > opponentScore) {
            holder.tvWin.setText("胜");
            holder.tvWin.setBackgroundResource(R.drawable.ic_schedule_win);

        } else if (renheScore == opponentScore) {
            holder.tvWin.setText("平");
            holder.tvWin.setBackgroundResource(R.drawable.ic_schedule_tie);

        } else if (renheScore < opponentScore) {
            holder.tvWin.setText("负");
            holder.tvWin.setBackgroundResource(R.drawable.ic_schedule_lose);

        }
    }

    private void setDividerLine(ViewHolder holder, int position) {
        holder.bottom.setVisibility(View.VISIBLE);
        holder.right.setVisibility(View.VISIBLE);
        // The 42 cells make six rows of seven. Positions 35 to 41 form the last row and lose the
        // bottom line, and positions 6, 13, up to 41 end a row and lose the right line.
        if (position > 34) holder.bottom.setVisibility(View.GONE);
        if (position % 7 == 6) holder.right.setVisibility(View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_win)
        TextView tvWin;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_guest)
        ImageView ivGuest;
        @BindView(R.id.line_bottom)
        View bottom;
        @BindView(R.id.line_right)
        View right;
        @BindView(R.id.line_special)
        View special;

        /**
         * Inflated with attachToRoot false because RecyclerView attaches the item itself;
         * ButterKnife then fills the six fields from itemView.
         */
        ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    interface CalendarClickListener {

        /**
         * data is null when the day has no match or lies outside the displayed month.
         */
        void onCalendarItemClicked(Calendar calendar, @Nullable MatchData data);
    }
}
