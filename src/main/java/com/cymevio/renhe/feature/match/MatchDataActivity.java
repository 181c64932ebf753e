/*
 * Shows one match: a header with team names, logos, score or VS, round, stadium and kickoff time,
 * above a five-tab pager of match fragments. start passes the match as a Parcels-wrapped extra
 * plus a tab index. onCreate unwraps it, builds the pager, draws the header from that copy, then
 * asks MatchDataPresenter to fetch fresh data by id. Each successful reply replaces data and
 * redraws the header. The FROM_PUSH page value defers the tab choice until the match status is
 * known, and hasSetInitTab makes that choice happen only once.
 */
package com.cymevio.renhe.feature.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.match.event.MatchEventFragment;
import com.cymevio.renhe.feature.match.history.MatchHistoryFragment;
import com.cymevio.renhe.feature.match.lineup.MatchLineupFragment;
import com.cymevio.renhe.feature.match.news.MatchNewsFragment;
import com.cymevio.renhe.feature.match.stat.MatchStatFragment;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.match.MatchData;
import com.cymevio.renhe.util.TimeHelper;
import com.cymevio.renhe.widget.TabLayout;
import com.cymevio.renhe.widget.TopBar;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.parceler.Parcels;

public class MatchDataActivity extends BaseActivity implements MatchDataView {
    private static final String EXTRA_MATCH = "extra_match";
    private static final String EXTRA_PAGE = "extra_page";
    /**
     * page value used when started from a push; the initial tab then depends on the match status
     */
    public static final int FROM_PUSH = -1;
    /**
     * These values double as pager positions in MatchPagerAdapter, so their order must match its
     * titles and its getItem chain.
     */
    public static final int TO_HISTORY = 0;
    public static final int TO_LINEUP = 1;
    public static final int TO_EVENT = 2;
    public static final int TO_STAT = 3;
    public static final int TO_NEWS = 4;

    public static void start(Context context, MatchData match, int toPage) {
        Intent intent = new Intent(context, MatchDataActivity.class);
        intent.putExtra(EXTRA_MATCH, Parcels.wrap(match));
        intent.putExtra(EXTRA_PAGE, toPage);
        // NEW_TASK allows start to be called with a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    TopBar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tv_match_round)
    TextView tv_match_round;
    @BindView(R.id.tv_match_score)
    TextView tv_match_score;
    @BindView(R.id.tv_score_host)
    TextView tv_score_host;
    @BindView(R.id.tv_score_guest)
    TextView tv_score_guest;
    @BindView(R.id.tv_match_time)
    TextView tv_match_time;
    @BindView(R.id.tv_match_stadium)
    TextView tv_match_stadium;
    @BindView(R.id.tv_home_name)
    TextView tv_home_name;
    @BindView(R.id.tv_guest_name)
    TextView tv_guest_name;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_guest)
    ImageView iv_guest;

    private MatchData data;
    private MatchDataPresenter presenter;
    private boolean hasSetInitTab;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_match;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setBackAction(v -> onBackPressed());
        Typeface tf = Typeface.createFromAsset(getAssets(), "nexa_bold.otf");
        tv_match_score.setTypeface(tf);
        tv_score_guest.setTypeface(tf);
        tv_score_host.setTypeface(tf);

        data = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_MATCH));
        // Without a match extra nothing past the font setup runs: there is no pager, no header
        // text and no presenter, which is why onDestroy null-checks presenter.
        if (data != null) {
            setupViewPager();
            showInitMatchInfo();

            presenter = new MatchDataPresenter(this);
            refreshData();
        }

    }

    private void setupViewPager() {
        MatchPagerAdapter adapter = new MatchPagerAdapter(getSupportFragmentManager());
        // The limit equals the page count, so all five fragments stay attached once created and
        // keep the data they were built with.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        // TO_LINEUP is the default when the extra is missing. FROM_PUSH skips selection here
        // because setPushInitTab picks the tab once the status has been read.
        if (FROM_PUSH != getIntent().getIntExtra(EXTRA_PAGE, TO_LINEUP)) {
            viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_PAGE, TO_LINEUP));
        }
    }

    public void refreshData() {
        presenter.getMatchData(data.id);
    }

    @Override
    public void onShowMatchData(Response response) {
        // A reply without a tag leaves the current header untouched; a present tag is taken to be
        // a MatchData.
        if (response.tag != null) {
            this.data = (MatchData) response.tag;
            showInitMatchInfo();
        }
    }

    private void showInitMatchInfo() {
        // The first call uses the Intent copy's status, so a push-launched tab follows that
        // status, and later refreshes don't move it.
        setPushInitTab();

        // a finished or in-play match shows the score
        switch (data.matchStatus) {
            case Global.MATCH_TYPE_OVER:
            case Global.MATCH_TYPE_IN_PLAY:
                // The score digits sit in separate host and guest views around this separator; for
                // example, 2 and 1 show as 2  :  1.
                tv_match_score.setText("  :  ");
                tv_score_host.setVisibility(View.VISIBLE);
                tv_score_host.setText("" + data.homeScore);
                tv_score_guest.setVisibility(View.VISIBLE);
                tv_score_guest.setText("" + data.guestScore);
                break;

            default:
                tv_match_score.setText("VS");
                // INVISIBLE rather than GONE keeps the layout spacing around VS.
                tv_score_host.setVisibility(View.INVISIBLE);
                tv_score_guest.setVisibility(View.INVISIBLE);
                break;
        }

        tv_match_round.setText(String.format("%s %s", data.typeName, data.roundName));
        tv_match_stadium.setText(data.stadium);
        tv_home_name.setText(data.homeClubName);
        tv_guest_name.setText(data.guestClubName);
        ImageLoader.getInstance().load(data.homeClubLogo).fit().placeHolder(R.drawable.holder_logo).into(iv_home);
        ImageLoader.getInstance().load(data.guestClubLogo).fit().placeHolder(R.drawable.holder_logo).into(iv_guest);

        String time;
        try {
            // TimeHelper turns kickAt into epoch millis, which is reformatted as yyyy-MM-dd HH:mm
            // in the device's default time zone; any exception falls back to the raw string.
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(TimeHelper.timeToMilliseconds(data.kickAt)));
        } catch (Exception e) {
            time = data.kickAt;
        }
        tv_match_time.setText(time);
    }

    private void setPushInitTab() {
        // Acts only on push launches and only once per activity instance. Over or in-play matches
        // open on the event tab (position 2), others on the lineup tab (position 1).
        if (FROM_PUSH == getIntent().getIntExtra(EXTRA_PAGE, TO_LINEUP) && !hasSetInitTab) {
            if (data.matchStatus == Global.MATCH_TYPE_OVER || data.matchStatus == Global.MATCH_TYPE_IN_PLAY) {
                viewPager.setCurrentItem(TO_EVENT);
            } else {
                viewPager.setCurrentItem(TO_LINEUP);
            }
            hasSetInitTab = true;
        }
    }

    @Override
    public void onFail() {
        toast(R.string.error_message_network);
    }

    /**
     * An unsuccessful reply changes nothing on screen.
     */
    @Override
    public void onEmpty() {
    }


    private class MatchPagerAdapter extends FragmentPagerAdapter {

        /**
         * Index order matches TO_HISTORY through TO_NEWS, and getCount takes its value from this
         * array's length.
         */
        private final String[] titles = {"赛事分析", "首发阵容", "比赛事件", "数据统计", "精彩瞬间"};

        MatchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment from the current data; a position outside 0 to 4
            // gets a blank Fragment.
            return position == TO_HISTORY ? MatchHistoryFragment.newInstance(data) :
                    position == TO_LINEUP ? MatchLineupFragment.newInstance(data) :
                            position == TO_EVENT ? MatchEventFragment.newInstance(data) :
                                    position == TO_STAT ? MatchStatFragment.newInstance(data) :
                                            position == TO_NEWS ? MatchNewsFragment.newInstance(data) :
                                                    new Fragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    @Override
    public void onDestroy() {
        // presenter stays null when the activity started without a match extra.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
