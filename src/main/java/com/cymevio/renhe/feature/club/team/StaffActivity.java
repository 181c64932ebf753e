/*
 * Shows the club squad in a ViewPager with a linked TabLayout. The pager adapter builds a
 * TeamFragment for team "1" and team "2" and a CoachFragment for the third page. The tab labels
 * come from titles in the same order, and that array's length drives both the page count and how
 * many pages stay alive.
 */
package com.cymevio.renhe.feature.club.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.widget.TopBar;

/**
 * Club staff in three tabs: the first team ("1"), the second team ("2") and the coaches.
 */
public class StaffActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  TopBar toolbar;
  @BindView(R.id.tab_layout)
  TabLayout tabLayout;
  @BindView(R.id.vp_content)
  ViewPager vpContent;

  /**
   * Order must match getItem: index 0 is team "1", index 1 is team "2" and index 2 is the coaches.
   */
  private String[] titles = {"一线队", "预备队", "教练组"};

  public static void start(Context context) {
    Intent starter = new Intent(context, StaffActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected int setLayoutResId() {
    return R.layout.activity_club_staff;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    toolbar.setTitleText("球队阵容");
    toolbar.setBackAction(v -> onBackPressed());

    vpContent.setAdapter(new StaffPagerAdapter(getSupportFragmentManager()));
    // A limit of 3 is more than the two other pages, so all three fragments stay alive and swiping
    // back does not rebuild them.
    vpContent.setOffscreenPageLimit(titles.length);
    // The tabs take their labels from the adapter's getPageTitle.
    tabLayout.setupWithViewPager(vpContent);
  }

  private class StaffPagerAdapter extends FragmentPagerAdapter {

    StaffPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // getCount keeps positions within 0 to 2, so only position 2 reaches default and gives the
      // coach page.
      switch (position) {
        case 0:
          return TeamFragment.newInstance("1");
        case 1:
          return TeamFragment.newInstance("2");
        default:
          return CoachFragment.newInstance();
      }
    }

    @Override
    public int getCount() {
      return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Indexes titles directly, so it relies on position staying below getCount.
      return titles[position];
    }
  }
}
