/*
 * Page for the ACL competition: a ViewPager with a fixed-mode, transparent tab strip. It has four
 * tabs: schedule, standings, scorers and assists. Each tab's fragment is created with
 * Global.LEAGUE_ACL and Global.data_current_year. The standings tab uses the ACL-specific
 * ACLRankFragment, which takes only the year. The pager opens on the schedule tab.
 */
package com.cymevio.renhe.feature.data.leagueofacl;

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

public class ACLeagueFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static ACLeagueFragment newInstance() {
        return new ACLeagueFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The BindView fields are used right after this call, so the base class must have bound
        // them by this point.
        super.onViewCreated(view, savedInstanceState);
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        setupViewPager();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_data_common;
    }

    private void setupViewPager() {
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        DataPagerAdapter adapter = new DataPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The offscreen limit equals the tab count, so all four pages stay in memory and none is
        // rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0);
    }

    private class DataPagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array sets both the tab count and the valid positions for getItem.
         */
        private final String[] titles = {"赛程", "积分", "射手", "助攻"};

        DataPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map in order to schedule, ACL standings, scorer ranking and assist
            // ranking. Any other position gets an empty Fragment.
            return position == 0 ? ScheduleFragment.newInstance(Global.LEAGUE_ACL, Global.data_current_year) :
                    position == 1 ? ACLRankFragment.newInstance(Global.data_current_year) :
                            position == 2 ? PlayerRankFragment.newInstance(Global.LEAGUE_ACL, Global.data_current_year, Global.DATA_RANK_SHOOT) :
                                    position == 3 ? PlayerRankFragment.newInstance(Global.LEAGUE_ACL, Global.data_current_year, Global.DATA_RANK_ASSIST) : new Fragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
