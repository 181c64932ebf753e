/*
 * Page for the cup competition, Global.LEAGUE_CFA. It has only three tabs: schedule, scorers and
 * assists, with no standings tab. Pages are built from the same shared schedule and player-ranking
 * fragments, each for Global.data_current_year. The custom TabLayout is given a tab count of 3
 * before it is attached to the ViewPager, and the pager opens on the schedule tab.
 */
package com.cymevio.renhe.feature.data.leagueofcup;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.feature.data.rankofplayer.PlayerRankFragment;
import com.cymevio.renhe.feature.data.schedule.ScheduleFragment;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.widget.TabLayout;

public class CupFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static CupFragment newInstance() {
        return new CupFragment();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_data_common;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The value 3 matches the length of titles below, so this call and the adapter must be
        // changed together.
        tabLayout.setTabCount(3);
        setupViewPager();
    }

    private void setupViewPager() {
        DataPagerAdapter adapter = new DataPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // This runs after setAdapter, so the tabs are created from the adapter's three page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps all three pages alive off screen.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0);
    }

    private class DataPagerAdapter extends FragmentPagerAdapter {
        /**
         * There is no standings entry, so positions here are shifted compared with the league
         * pages: scorers is 1 and assists is 2.
         */
        private final String[] titles = {"赛程", "射手", "助攻"};

        DataPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Any position outside 0 to 2 falls through to an empty Fragment.
            return position == 0 ? ScheduleFragment.newInstance(Global.LEAGUE_CFA, Global.data_current_year) :
                    position == 1 ? PlayerRankFragment.newInstance(Global.LEAGUE_CFA, Global.data_current_year, Global.DATA_RANK_SHOOT) :
                            position == 2 ? PlayerRankFragment.newInstance(Global.LEAGUE_CFA, Global.data_current_year, Global.DATA_RANK_ASSIST) : new Fragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
