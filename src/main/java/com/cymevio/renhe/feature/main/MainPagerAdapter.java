/*
 * Supplies a pager with five fixed tabs. The constructor builds one fragment per tab up front,
 * getItem returns those same instances by index, and getPageTitle reads the matching label from a
 * parallel array.
 */
package com.cymevio.renhe.feature.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cymevio.renhe.feature.club.ClubFragment;
import com.cymevio.renhe.feature.data.DataFragment;
import com.cymevio.renhe.feature.news.NewsFragment;
import com.cymevio.renhe.feature.profile.ProfileFragment;
import com.cymevio.renhe.feature.topics.list.TopicsFragment;

import java.util.ArrayList;
import java.util.List;

class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Labels pair with fragmentList by index, so adding, removing or reordering a tab means
     * editing both in step.
     */
    private String[] titles = {"首页", "数据", "圈子", "发现", "我的"};
    private List<Fragment> fragmentList = new ArrayList<>();

    MainPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentList.add(NewsFragment.newInstance());
        fragmentList.add(DataFragment.newInstance());
        fragmentList.add(TopicsFragment.newInstance());
        fragmentList.add(ClubFragment.newInstance());
        fragmentList.add(ProfileFragment.newInstance());
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the array throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

}
