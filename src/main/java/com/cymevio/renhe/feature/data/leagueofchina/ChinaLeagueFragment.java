/*
 * Page for the CSL league, with the same tab layout as the ACL page. Its four tabs are schedule,
 * standings, scorers and assists, all created for Global.LEAGUE_CSL and Global.data_current_year.
 * The standings tab is the shared ClubRankFragment, which receives the league constant. Unlike the
 * other pages, it opens on the standings tab rather than the schedule.
 */
package com.cymevio.renhe.feature.data.leagueofchina;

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
import com.cymevio.renhe.feature.data.rankofclub.ClubRankFragment;
import com.cymevio.renhe.feature.data.rankofplayer.PlayerRankFragment;
import com.cymevio.renhe.feature.data.schedule.ScheduleFragment;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.widget.TabLayout;

public class ChinaLeagueFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static ChinaLeagueFragment newInstance() {
        return new ChinaLeagueFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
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
        // Pages are nested fragments, so they must be managed by the child fragment manager and
        // not the activity's.
        DataPagerAdapter adapter = new DataPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals getCount(), 4, so every page is kept alive once it has been created.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Index 1 selects "积分" (standings) in titles, so the page opens on the league table.
        viewPager.setCurrentItem(1);
    }

    private class DataPagerAdapter extends FragmentPagerAdapter {
        /**
         * The titles order must match the position order in getItem, or tabs would be labelled
         * with the wrong content.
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
            // Position 1 passes Global.LEAGUE_CSL to the shared club ranking fragment. Positions 2
            // and 3 differ only in the DATA_RANK_SHOOT and DATA_RANK_ASSIST rank type.
            return position == 0 ? ScheduleFragment.newInstance(Global.LEAGUE_CSL, Global.data_current_year) :
                    position == 1 ? ClubRankFragment.newInstance(Global.LEAGUE_CSL, Global.data_current_year) :
                            position == 2 ? PlayerRankFragment.newInstance(Global.LEAGUE_CSL, Global.data_current_year, Global.DATA_RANK_SHOOT) :
                                    position == 3 ? PlayerRankFragment.newInstance(Global.LEAGUE_CSL, Global.data_current_year, Global.DATA_RANK_ASSIST) : new Fragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
