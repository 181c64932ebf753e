/*
 * Shows one month of the schedule as a 42-cell, seven-column grid of days. The hosting code calls
 * updateData with the year, month and that month's matches. The first call fixes the month, builds
 * the day list and indexes the matches by day of month, and updateUI then refreshes the
 * CalendarAdapter. The click listener must be set before the view is created, since onViewCreated
 * hands it to the adapter.
 */
package com.cymevio.renhe.feature.news.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.model.match.MatchData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarFragment extends BaseFragment {
    /**
     * Six weeks of seven days, enough for any month however its first day falls.
     */
    private static final int CALENDAR_CELL_COUNT = 42;
    @BindView(R.id.rv_calendar)
    RecyclerView rvCalendar;

    private List<Calendar> calendarList;
    private Integer month;
    private Map<Integer, MatchData> dayMap;
    private CalendarAdapter adapter;
    private CalendarAdapter.CalendarClickListener listener;

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    public CalendarFragment setListener(CalendarAdapter.CalendarClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.layout_calendar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CalendarAdapter(listener);
        rvCalendar.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        rvCalendar.setAdapter(adapter);
    }

    private void fetchCalendar(int year, int month) {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday, so stepping back DAY_OF_WEEK - 1 days starts the
        // grid on a Sunday: a month whose first day is a Wednesday (4) begins 3 days earlier.
        cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_WEEK) - 1));
        List<Calendar> calendarList = new ArrayList<>();
        while (calendarList.size() < CALENDAR_CELL_COUNT) {
            // Each cell needs its own copy because cal keeps moving forward.
            Calendar calendar = (Calendar) cal.clone();
            calendarList.add(calendar);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        this.calendarList = calendarList;
    }

    public void updateData(Integer year, Integer month, List<MatchData> dataList) {
        // month, the day list and dayMap are each set only once; later calls with other values
        // just refresh the grid.
        if (this.month == null) this.month = month;
        if (calendarList == null || calendarList.size() == 0) fetchCalendar(year, month.intValue());
        if (dayMap != null){
            updateUI();
            return;
        }
        dayMap = new HashMap<>();
        try {
            for (MatchData data : dataList) {
                // Characters 8 and 9 of kickAt become the day-of-month key that CalendarAdapter
                // looks up. Two matches on the same day keep the later one. A bad kickAt or a null
                // list stops the loop, and the days already added are kept.
                dayMap.put(Integer.parseInt(data.kickAt.substring(8, 10)), data);
            }
        } catch (Exception ignore) {
        }
        updateUI();
    }

    public void updateUI() {
        // Does nothing until onViewCreated has run and the day list exists, so data given earlier
        // shows only on a later call.
        if (rvCalendar == null || adapter == null || month == null || calendarList == null || calendarList.size() == 0)
            return;
        adapter.updateCalendar(dayMap, calendarList, month);
    }


}
