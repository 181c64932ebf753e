/*
 * Opens MatchDataActivity the way the calendar does, with the match id and the lineup page, then
 * reads the header texts and the rows of each tab fragment. fragment() finds a tab by class among
 * the activity's fragments. list() waits until its RecyclerView has items, and rows() flattens
 * them through Rows.texts. The tests cover a match with full data, one with none that later gains
 * news through a refresh, and a server that is stopped.
 */
package com.cymevio.renhe.feature.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.match.event.MatchEventFragment;
import com.cymevio.renhe.feature.match.history.MatchHistoryFragment;
import com.cymevio.renhe.feature.match.lineup.MatchLineupFragment;
import com.cymevio.renhe.feature.match.news.MatchNewsFragment;
import com.cymevio.renhe.feature.match.stat.MatchStatFragment;
import com.cymevio.renhe.feature.news.Frames;
import com.cymevio.renhe.feature.news.NewsDetailActivity;
import com.cymevio.renhe.feature.news.Rows;
import com.cymevio.renhe.model.match.MatchData;
import com.cymevio.renhe.model.news.News;
import com.cymevio.renhe.widget.TabLayout;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MatchCentreTest {

    /**
     * The single row an empty tab shows.
     */
    private static final String EMPTY = "暂无数据";
    /**
     * Set by open(); text(), fragment() and list() read from it, so open() must run first.
     */
    private MatchDataActivity activity;

    @Before
    public void setUp() {
        Robo.server();
    }

    @Test
    public void headerAndFiveTabsShowTheMatch() {
        open(1029);
        // The header is filled only after the request completes, so the test waits for the round
        // text before reading the other fields.
        Robo.until("the header", () -> text(R.id.tv_match_round).equals("中超联赛 第8轮"));
        assertEquals("河北华夏 2 0 北京人和 2018-06-09 15:30 廊坊体育场", text(R.id.tv_home_name) + " "
                + text(R.id.tv_score_host) + " " + text(R.id.tv_score_guest) + " " + text(R.id.tv_guest_name) + " "
                + text(R.id.tv_match_time) + " " + text(R.id.tv_match_stadium));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals("[赛事分析, 首发阵容, 比赛事件, 数据统计, 精彩瞬间]", titles.toString());
        // The lineup tab is current because open() passes TO_LINEUP as extra_page.
        assertEquals(MatchDataActivity.TO_LINEUP, activity.viewPager.getCurrentItem());

        // History shows a summary row first, then one row per past meeting.
        assertEquals(Arrays.asList("近3交锋 北京人和2胜1平0负", "18-03-03 中超联赛 北京人和 1:0 河北华夏 胜",
                "17-05-20 中甲联赛 河北华夏 0:0 北京人和 平", "17-03-11 中甲联赛 北京人和 3:0 河北华夏 胜"),
                rows(MatchHistoryFragment.class));
        // The lineup's first row holds no visible text, so it comes out as "".
        assertEquals(Arrays.asList("", "替补", "18 王亮", "25 于洋", "2 陈洁", "9 张鹭", "伤停", "16 吴科健"),
                rows(MatchLineupFragment.class));
        List<String> events = rows(MatchEventFragment.class);
        assertEquals(6, events.size());
        // Only the four middle rows are compared; subList(1, 5) leaves out the first and the last
        // of the six.
        assertEquals(Arrays.asList("拉维奇 | 5'", "40' | 对方后卫", "卡斯特罗 | 67' 阿尔克", "埃索 | 79'"),
                events.subList(1, 5));
        List<String> stats = rows(MatchStatFragment.class);
        assertEquals(Arrays.asList("总射门次数 5 13", "射正球门 8 5", "控球率 40% 60%", "比赛净时间(分钟) 58:58 58:58",
                "角球 1 5", "任意球 6 7", "越位 3 0", "犯规 19 6", "黄牌 1 2", "红牌 1 0"), stats);
        // a row scrolled away and back is bound again and still shows its value
        assertEquals("比赛净时间(分钟) 58:58 58:58", Rows.text(Rows.row(list(MatchStatFragment.class), 3)));
        assertEquals(Arrays.asList("精彩瞬间1 2018-06-09", "精彩瞬间2 2018-06-09", "精彩瞬间3 2018-06-09"),
                rows(MatchNewsFragment.class));

        activity.viewPager.setCurrentItem(MatchDataActivity.TO_NEWS);
        // The first moment opens NewsDetailActivity; its relative link comes back prefixed with
        // StandInServer.BASE_URL.
        list(MatchNewsFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("精彩瞬间", intent.getStringExtra(NewsDetailActivity.EXTRA_NEWS_TITLE));
        assertEquals(StandInServer.BASE_URL + "files/page-news.html",
                ((News) intent.getSerializableExtra(NewsDetailActivity.EXTRA_NEWS)).links);
    }

    @Test
    public void aMatchWithoutDataShowsEmptyTabsAndARefreshShowsWhatCameSince() {
        // Match 1135 has history on the server but nothing for the other four tabs, and its score
        // area shows "VS".
        open(1135);
        assertTrue(rows(MatchHistoryFragment.class).get(0).startsWith("近3交锋 北京人和"));
        assertEquals(Arrays.asList(EMPTY), rows(MatchLineupFragment.class));
        assertEquals(Arrays.asList(EMPTY), rows(MatchEventFragment.class));
        assertEquals(Arrays.asList(EMPTY), rows(MatchStatFragment.class));
        assertEquals(Arrays.asList(EMPTY), rows(MatchNewsFragment.class));
        assertEquals("VS", text(R.id.tv_match_score));

        // One moment added twice to matchDetails under "1135", so a refresh must return two rows.
        JsonObject moment = new JsonObject();
        moment.addProperty("title", "赛前热身");
        moment.addProperty("newsTime", "2026-12-20");
        moment.addProperty("logo", "files/news1.png");
        moment.addProperty("links", "files/page-news.html");
        JsonArray news = new JsonArray();
        news.add(moment);
        news.add(moment);
        JsonObject detail = new JsonObject();
        detail.add("news", news);
        // The server state changes after the tab has loaded, so only the refresh below can show
        // the new moments.
        StandInServer.state().object("matchDetails").add("1135", detail);
        MatchNewsFragment tab = fragment(MatchNewsFragment.class);
        ((NsgPtrLayout) tab.getView().findViewById(R.id.ptrLayout)).autoRefresh();
        Robo.until("the new moments", () -> rows(MatchNewsFragment.class).size() == 2);
        assertEquals("赛前热身 2026-12-20", rows(MatchNewsFragment.class).get(0));
        // Moments are laid out two per row.
        assertEquals(2, ((GridLayoutManager) list(MatchNewsFragment.class).getLayoutManager()).getSpanCount());
    }

    @Test
    public void aFailedRequestShowsTheNetworkToast() {
        // The server is stopped before open(), so the match requests fail; finally restarts it so
        // other tests find it running.
        StandInServer.stop();
        try {
            open(1029);
            Robo.until("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.error_message_network), ShadowToast.getTextOfLatestToast());
            View tab = fragment(MatchStatFragment.class).getView();
            // Even on failure the tab's progress bar must end GONE.
            Robo.until("the tab", () -> tab.findViewById(R.id.pb).getVisibility() == View.GONE);
        } finally {
            StandInServer.start();
        }
    }

    /** Opens the match centre the way the calendar does: the match (as the calendar holds it), lineup tab. */
    private void open(int id) {
        // Only the id is set; the header fields must come from the server.
        MatchData match = new MatchData();
        match.id = id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDataActivity.class)
                .putExtra("extra_match", Parcels.wrap(match)).putExtra("extra_page", MatchDataActivity.TO_LINEUP);
        activity = Robolectric.buildActivity(MatchDataActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        // Returns the first fragment of the type, or throws AssertionError if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        RecyclerView list = fragment(type).getView().findViewById(R.id.recyclerView);
        // Waits for at least one item; on an empty tab that item is the EMPTY row.
        Robo.until(type.getSimpleName(), () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private List<String> rows(Class<? extends Fragment> type) {
        return Rows.texts(list(type));
    }
}
