/*
 * Supplies one CalendarFragment per month to a ViewPager. All of them are created up front with
 * the same click listener, so getItem returns the same instance for a page every time.
 */
package com.cymevio.renhe.feature.news.schedule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class CalendarPagerAdapter extends FragmentPagerAdapter {

    private List<CalendarFragment> fragmentList;

    CalendarPagerAdapter(FragmentManager fm, CalendarAdapter.CalendarClickListener listener) {
        super(fm);
        fragmentList = new ArrayList<>();
        // Covers FROM_YEAR through the end of next year, with page index (year - FROM_YEAR) * 12 +
        // month; if the current year is FROM_YEAR + 3 there are 5 * 12 = 60 pages.
        int total = (Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) - ScheduleDialog.FROM_YEAR + 2) * 12;
        for (int i = 0; i < total; i++) {
            fragmentList.add(CalendarFragment.newInstance().setListener(listener));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    CalendarFragment findFragment(int position) {
        return fragmentList.get(position);
    }
}
