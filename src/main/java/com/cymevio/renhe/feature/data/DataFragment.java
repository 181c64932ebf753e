/*
 * Shows the data screen: a tab pager of three competition fragments and, above it, a parallax
 * carousel of year cards, one PageFragment per season. Tapping a card posts a
 * DataYearOnClickEvent, which onDataSelectEvent turns into a scroll, an unfold of that card into
 * detailView, a new year label and a DataYearChangeEvent for listeners. The year selector folds
 * the detail back to reveal the carousel, and the back arrow or onBackPressed unfold it again. The
 * arrays years and fragments are filled together in setupSelector and share indexes, and
 * yearPosition holds the index of the season last chosen.
 */
package com.cymevio.renhe.feature.data;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.jakewharton.rxbinding2.view.RxView;
import com.cymevio.renhe.R;
import com.cymevio.renhe.eventbus.DataYearChangeEvent;
import com.cymevio.renhe.eventbus.DataYearOnClickEvent;
import com.cymevio.renhe.eventbus.GoneBottomTabEvent;
import com.cymevio.renhe.feature.app.HtmlActivity;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.base.BaseFragment;
import com.cymevio.renhe.feature.data.leagueofacl.ACLeagueFragment;
import com.cymevio.renhe.feature.data.leagueofchina.ChinaLeagueFragment;
import com.cymevio.renhe.feature.data.leagueofcup.CupFragment;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.util.DensityUtil;
import com.cymevio.renhe.widget.TabLayout;
import com.cymevio.renhe.widget.viewpager.ParallaxVelocityViewPager;
import com.cymevio.renhe.widget.viewpager.VelocityViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataFragment extends BaseFragment {

    @BindView(R.id.detailView)
    RelativeLayout detailView;
    @BindView(R.id.unfoldableView)
    UnfoldableView unfoldableView;
    @BindView(R.id.iv_rule)
    ImageView rule;
    @BindView(R.id.iv_date_back)
    ImageView ivBack;
    @BindView(R.id.fl_year)
    FrameLayout selector;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.parallaxPager)
    ParallaxVelocityViewPager parallaxPager;

    /**
     * Index of the competition tab selected first; set from calculateCurrentPage before
     * setupViewPager reads it.
     */
    private int pageNum;
    private String[] titles = {"中超联赛", "亚冠联赛", "足协杯"};
    /**
     * Index into years of the season whose detail is open or was last chosen; starts at the last
     * index, the newest season.
     */
    private int yearPosition;
    private ParallaxPagerAdapter parallaxPagerAdapter;
    /**
     * One entry per season from data_from_year to data_history_year inclusive, e.g. 2014..2018
     * gives 5 years at indexes 0..4.
     */
    int[] years = new int[Global.data_history_year - Global.data_from_year + 1];
    /**
     * Index-aligned with years: fragments[i] is the PageFragment for years[i].
     */
    Fragment[] fragments = new Fragment[years.length];

    public static DataFragment newInstance() {
        Bundle args = new Bundle();
        DataFragment fragment = new DataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so onDataChangeEvent and onDataSelectEvent receive events from
        // the year cards and from this fragment's own posts, which can arrive before the view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_main_data;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From API 21 the top padding grows by the status bar height so the detail content starts
        // below the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            detailView.setPadding(detailView.getPaddingLeft(), detailView.getPaddingTop() + DensityUtil.getStatusBarHeight(getContext()), detailView.getPaddingRight(), detailView.getPaddingBottom());
        }
        // Last valid index, e.g. seasons 2014..2018 give 4.
        yearPosition = Global.data_history_year - Global.data_from_year;
        // The label starts from data_current_year, which is set apart from years[yearPosition] and
        // can differ from it.
        tvYear.setText(String.valueOf(Global.data_current_year));
        pageNum = calculateCurrentPage();
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupSelector must run after the bound views exist; it fills years and fragments before
        // any adapter or handler reads them.
        setupViewPager();
        setupSelector();

        unfoldableView = (UnfoldableView) view.findViewById(R.id.unfoldableView);
        RxView.clicks(rule)
                .subscribe(aVoid -> HtmlActivity.start(getActivity(), "规则", "https://app.example/rule.html"));
        // When logged in and the detail is open or opening, it folds back at once (duration 0),
        // shows the carousel and posts GoneBottomTabEvent(true); when already folded, a tap does
        // nothing. When logged out, it opens the login screen instead.
        RxView.clicks(selector)
                .subscribe(aVoid -> {
                    if (UserManager.getInstance().isLogin()) {
                        if (unfoldableView != null && (unfoldableView.isUnfolded() || unfoldableView.isUnfolding())) {
                            unfoldableView.foldBack(0);
                            EventBus.getDefault().post(new GoneBottomTabEvent(true));
                        }
                    } else {
                        LoginActivity.start(getActivity());
                    }
                });
    }

    private void setupSelector() {
        // Builds years and fragments together so index i always maps to the same year in both.
        for (int i = 0, year = Global.data_from_year; i < years.length; i++, year++) {
            years[i] = year;
            fragments[i] = PageFragment.newInstance(year, i);
        }
        parallaxPagerAdapter = new ParallaxPagerAdapter(getChildFragmentManager());
        parallaxPager.setAdapter(parallaxPagerAdapter);
        parallaxPager.addOnPageChangeListener(new VelocityViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The back arrow jumps to the newest season, so it is hidden while the last page
                // is shown and visible on every other page.
                if (position == fragments.length - 1) {
                    ivBack.setVisibility(View.GONE);
                } else {
                    ivBack.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == fragments.length - 1) {
                    ivBack.setVisibility(View.GONE);
                } else {
                    ivBack.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        parallaxPager.setCurrentItem(yearPosition);
        // Keeping every year page alive lets findViewWithTag and fragment.getView reach the view
        // of any season, not just the pages next to the current one.
        parallaxPager.setOffscreenPageLimit(parallaxPager.getAdapter().getCount());
// Just some parameters to provide better look and feel
        parallaxPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 80dp in pixels, e.g. 160px at density 2.0; the negative margin makes pages overlap so
        // neighbouring cards show beside the current one.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, getResources().getDisplayMetrics());
        parallaxPager.setPageMargin(-pageMargin);
        parallaxPager.setOnItemClickListener(new VelocityViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, View view, int position) {
            }
        });
// This will add parallax effect to ViewPager
        parallaxPager.setParallaxBackground(getResources().openRawResource(R.raw.bg_data_year));

        // Gestures are off, so folding and unfolding happen only through the handlers in this
        // class.
        unfoldableView.setGesturesEnabled(false);

        unfoldableView.setOnFoldingListener(new UnfoldableView.OnFoldingListener() {
            @Override
            public void onUnfolding(UnfoldableView unfoldableView) {
                // The detail appears as soon as unfolding starts; the arrow and the bottom tab
                // (event value false) are hidden while it is open.
                detailView.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                EventBus.getDefault().post(new GoneBottomTabEvent(false));
            }

            @Override
            public void onUnfolded(UnfoldableView unfoldableView) {
                // The first unfold runs with duration 0; from then on each item animates for
                // 600ms.
                unfoldableView.setAnimDurationPerItem(600);
            }

            @Override
            public void onFoldingBack(UnfoldableView unfoldableView) {

            }

            @Override
            public void onFoldedBack(UnfoldableView unfoldableView) {
                detailView.setVisibility(View.INVISIBLE);
                // After folding back, the arrow follows the same rule as in the page listener but
                // uses yearPosition, the chosen season, rather than the scrolled page.
                if (yearPosition == fragments.length - 1) {
                    ivBack.setVisibility(View.GONE);
                } else {
                    ivBack.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFoldProgress(UnfoldableView unfoldableView, float progress) {

            }

        });
        // Posted so it runs after the pager has laid out its pages. PageFragment tags its image
        // with the boxed year, so this finds the newest season's card and unfolds it with no
        // animation, opening the screen on that season's detail.
        parallaxPager.post(() -> {
            // Unfolding image of current page
            unfoldableView.setAnimDurationPerItem(0);
            View coverView = parallaxPager.findViewWithTag(Global.data_history_year);
            unfold(coverView, false);
        });

        // Only acts while the detail is folded: it selects the newest season, updates listeners
        // and the label, scrolls there and unfolds that card. If the fragment has no view yet,
        // unfold gets a null cover view.
        RxView.clicks(ivBack).subscribe(aVoid -> {
            if (unfoldableView != null && !unfoldableView.isUnfolded() && !unfoldableView.isUnfolding()) {
                yearPosition = years.length - 1;
                Fragment fragment = parallaxPagerAdapter.getItem(yearPosition);
                View v = fragment.getView();

                EventBus.getDefault().post(new DataYearChangeEvent(years[years.length - 1]));
                tvYear.setText(String.valueOf(years[years.length - 1]));
                parallaxPager.setCurrentItem(yearPosition);

                unfold(v != null ? v.findViewById(R.id.fragment_page_image) : null, false);
            }
        });
    }

    /**
     * Runs the unfold on the next message, or after 300ms when delay is set so a running carousel
     * scroll can finish first.
     */
    public void unfold(View coverView, boolean delay) {
        unfoldableView.postDelayed(() -> unfoldableView.unfold(coverView, detailView), delay ? 300 : 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupViewPager() {
        DataPagerAdapter adapter = new DataPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // All three competition tabs stay alive while switching.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(pageNum);
    }

    private int calculateCurrentPage() {
        // Always selects the first tab.
        return 0;
    }

    /**
     * If the detail is folded, back reopens it for the chosen season instead of leaving; only when
     * it is open or opening does back pass to the activity.
     */
    public void onBackPressed() {
        if (unfoldableView != null && !unfoldableView.isUnfolded() && !unfoldableView.isUnfolding()) {

            Fragment fragment = parallaxPagerAdapter.getItem(yearPosition);
            View v = fragment.getView();

            unfold(v != null ? v.findViewById(R.id.fragment_page_image) : null, false);
        } else {
            getActivity().onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeEvent(DataYearChangeEvent event) {
        // Sets the first tab title by season: before 2016 and 2018 share one title, 2016 and 2017
        // use another, e.g. 2017 takes the second branch. Later years leave the title unchanged.
        if (event.year < 2016) {
            tabLayout.getTab(0).setText("中超联赛");
        } else if (event.year > 2015 && event.year < 2018) {
            tabLayout.getTab(0).setText("中甲联赛");
        } else if (event.year == 2018) {
            tabLayout.getTab(0).setText("中超联赛");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSelectEvent(DataYearOnClickEvent event) {
        boolean unfoldAfterScroll = false;
        // A scroll and the delayed unfold happen only when the tapped card is not already current.
        if (parallaxPager.getCurrentItem() != event.position) {
            parallaxPager.setCurrentItem(event.position, true);
            unfoldAfterScroll = true;
        }
        unfold(event.view.findViewById(R.id.fragment_page_image), unfoldAfterScroll);
        tvYear.setText(String.valueOf(years[event.position]));
        EventBus.getDefault().post(new DataYearChangeEvent(years[event.position]));
        // Stored last; onFoldedBack and onBackPressed read it to decide the arrow and which card
        // to reopen.
        yearPosition = event.position;
    }

    private class DataPagerAdapter extends FragmentPagerAdapter {
        DataPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Positions beyond 2 fall back to an empty Fragment; getCount limits requests to 0..2.
            return position == 0 ? ChinaLeagueFragment.newInstance() : position == 1 ? ACLeagueFragment.newInstance()
                    : position == 2 ? CupFragment.newInstance() : new Fragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    private class ParallaxPagerAdapter extends FragmentStatePagerAdapter {

        ParallaxPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than a new one, so the direct getItem calls in
            // the back arrow handler and onBackPressed reach the fragment the pager shows.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return years.length;
        }
    }
}
