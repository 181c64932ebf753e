/*
 * Tests the data tab through the DataTab helper, which builds the tab and gives its fragment, its
 * lists, and the rows each list shows. A list is addressed as list(competition, page). In the
 * league (competition 0), pages are schedule, table, scorers and assists. The ACL (1) has
 * schedule, rank and scorers; the cup (2) has schedule, scorers and assists. Tests wait on shown
 * rows because rows arrive only after a load ends. They cover the year detail, picking a year from
 * the cards, the back arrow and key, empty and failing loads, and event-bus registrations.
 */
package com.cymevio.renhe.feature.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.app.HtmlActivity;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.match.MatchDataActivity;
import com.cymevio.renhe.model.match.MatchData;

import com.google.gson.JsonPrimitive;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {

    /**
     * Held in a field so tearDown can close a tab the test left open; a test that closes its tab
     * itself sets this to null.
     */
    private DataTab tab;

    @Before
    public void setUp() {
        Robo.server();
    }

    @After
    public void tearDown() {
        if (tab != null) {
            // Ends the activity's lifecycle in the order the system would: pause, then stop, then
            // destroy.
            tab.controller.pause().stop().destroy();
        }
    }

    /**
     * Returns false rather than failing while a list has fewer rows than asked, so it can sit
     * inside Robo.until while rows are still coming.
     */
    private static boolean shows(Fragment list, int row, String text) {
        List<String> rows = DataTab.rows(list);
        return rows.size() > row && rows.get(row).equals(text);
    }

    @Test
    public void theCurrentYearUnfoldsAndAGuestTappingTheYearIsSentToLogin() {
        tab = new DataTab();
        Fragment table = tab.list(0, 1);
        // Row 1 holds the first club of the table.
        Robo.until("the 2018 table", () -> shows(table, 1, "1 北京人和 14 7 5 2 26/17 9 26"));
        assertTrue(tab.data.unfoldableView.isUnfolded());
        assertEquals("2018", tab.data.tvYear.getText().toString());
        assertTrue(tab.bottomBarShown());

        // A guest's tap on the year selector starts LoginActivity and leaves the detail unfolded.
        tab.data.selector.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(tab.main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tab.data.unfoldableView.isUnfolded());

        tab.data.rule.performClick();
        Intent rule = shadowOf(tab.main).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("规则", rule.getStringExtra("extra_title"));
    }

    @Test
    public void tappingAYearCardUnfoldsItAndReloadsTheListsForThatYear() {
        Robo.login("13800000002", "abc12345");
        tab = new DataTab();
        Fragment table = tab.list(0, 1);
        Robo.until("the 2018 table", () -> shows(table, 1, "1 北京人和 14 7 5 2 26/17 9 26"));

        // Logged in, the same tap folds the detail and hides the bottom bar so the year cards
        // show.
        tab.data.selector.performClick();
        assertFalse(tab.data.unfoldableView.isUnfolded());
        assertFalse(tab.bottomBarShown());

        tab.tapYearCard(2017);
        Robo.until("the 2017 中甲 table", () -> shows(table, 1, "1 浙江毅腾 10 5 2 3 19/14 5 17"));
        assertTrue(tab.data.unfoldableView.isUnfolded());
        assertTrue(tab.bottomBarShown());
        assertEquals("2017", tab.data.tvYear.getText().toString());
        assertEquals("中甲联赛", tab.data.tabLayout.getTab(0).getText().toString());
        // Pager item 10 is the 2017 card, one before item 11, which the back-arrow test finds for
        // 2018.
        assertEquals(10, tab.data.parallaxPager.getCurrentItem());
        Robo.until("the 2017 scorers", () -> shows(tab.list(0, 2), 1, "1 梅州前锋 梅州客家 15(1)"));
        // Only the start is compared, since the rest of the first 2017 schedule row depends on its
        // match data.
        Robo.until("the 2017 schedule", () -> DataTab.rows(tab.list(0, 0)).get(0).startsWith("第1轮 2017-03-11"));
    }

    @Test
    public void theBackArrowReturnsToTheLatestYear() {
        Robo.login("13800000002", "abc12345");
        tab = new DataTab();
        Fragment table = tab.list(0, 1);
        tab.data.selector.performClick();
        tab.tapYearCard(2017);
        Robo.until("the 2017 中甲 table", () -> shows(table, 1, "1 浙江毅腾 10 5 2 3 19/14 5 17"));
        tab.data.selector.performClick();
        // With a past year chosen, folding shows the back arrow.
        assertEquals(View.VISIBLE, tab.data.ivBack.getVisibility());

        tab.data.ivBack.performClick();
        Robo.until("the 2018 table", () -> shows(table, 1, "1 北京人和 14 7 5 2 26/17 9 26"));
        assertTrue(tab.data.unfoldableView.isUnfolded());
        assertEquals("2018", tab.data.tvYear.getText().toString());
        assertEquals("中超联赛", tab.data.tabLayout.getTab(0).getText().toString());

        // Folded back again, the cards stand on the latest year: no arrow back to it.
        tab.data.selector.performClick();
        assertEquals(11, tab.data.parallaxPager.getCurrentItem());
        assertEquals(View.GONE, tab.data.ivBack.getVisibility());

        // Back while the cards are shown returns to the year's detail.
        tab.main.onBackPressed();
        Robo.until("the detail", () -> tab.data.unfoldableView.isUnfolded());
        assertTrue(tab.bottomBarShown());
        assertFalse(tab.main.isFinishing());
    }

    @Test
    public void chinaLeagueShowsScheduleTableScorersAndAssists() {
        tab = new DataTab();
        Fragment schedule = tab.list(0, 0);
        Robo.until("the schedule", () -> shows(schedule, 0, "第1轮 2018-03-03 周六 新闻 北京人和 1 : 0 已经结束 河北华夏"));
        Robo.until("the table", () -> shows(tab.list(0, 1), 1, "1 北京人和 14 7 5 2 26/17 9 26"));
        TextView club = DataTab.row(tab.list(0, 1), 1).findViewById(R.id.tv_data_club);
        // The first club's name is drawn in colorPrimary.
        assertEquals(tab.main.getResources().getColor(R.color.colorPrimary), club.getCurrentTextColor());
        Robo.until("the scorers", () -> shows(tab.list(0, 2), 1, "1 武磊 上海上港 19"));
        Robo.until("the assists", () -> shows(tab.list(0, 3), 1, "1 高拉特 广州恒大 9"));

        DataTab.row(schedule, 0).performClick();
        Intent centre = shadowOf(tab.main).getNextStartedActivity();
        assertEquals(MatchDataActivity.class.getName(), centre.getComponent().getClassName());
        // Tapping the row opens MatchDataActivity on page 1, while the row's news label opens page
        // 4; the row carries match 1001.
        assertEquals(1, centre.getIntExtra("extra_page", -1));
        assertEquals(1001, ((MatchData) Parcels.unwrap(centre.getParcelableExtra("extra_match"))).id);

        DataTab.row(schedule, 0).findViewById(R.id.tv_data_news).performClick();
        assertEquals(4, shadowOf(tab.main).getNextStartedActivity().getIntExtra("extra_page", -1));
    }

    @Test
    public void aScheduleWhoseViewIsMadeAgainShowsItsRowsAndLeavingLetsGoOfTheYearEvents() {
        tab = new DataTab();
        Fragment schedule = tab.list(0, 0);
        String first = "第1轮 2018-03-03 周六 新闻 北京人和 1 : 0 已经结束 河北华夏";
        Robo.until("the schedule", () -> shows(schedule, 0, first));
        // As a pager does with a page that leaves it and comes back.
        schedule.getFragmentManager().beginTransaction().detach(schedule).commitNow();
        schedule.getFragmentManager().beginTransaction().attach(schedule).commitNow();
        Robo.until("the schedule again", () -> shows(schedule, 0, first));

        // The tab, its schedule, club table, scorers and ACL table: each is off the event bus once it is gone.
        List<Fragment> screens = Arrays.asList(tab.data, schedule, tab.list(0, 1), tab.list(0, 2), tab.list(1, 1));
        tab.controller.pause().stop().destroy();
        // Set to null so tearDown does not destroy the tab a second time.
        tab = null;
        for (Fragment f : screens) {
            assertFalse(f.toString(), EventBus.getDefault().isRegistered(f));
        }
    }

    @Test
    public void aclRankShowsKnockoutTiesGroupTableAndQualifiers() {
        tab = new DataTab();
        Fragment rank = tab.list(1, 1);
        Robo.until("the knockout", () -> shows(rank, 1, "总分 北京人和 4 : 5 鹿岛鹿角"));
        List<String> rows = DataTab.rows(rank);
        assertEquals("八分之一决赛", rows.get(0));
        assertEquals("主/客 鹿岛鹿角 3 : 2 北京人和", rows.get(2));
        assertEquals("主/客 北京人和 2 : 2 鹿岛鹿角", rows.get(3));
        assertEquals("小组赛 E组 排名 球队 场次 胜 平 负 进/失 净胜 积分", rows.get(4));
        assertEquals("1 北京人和 6 4 0 2 13/11 2 12", rows.get(5));
        // Then the three other clubs, the qualifiers' head and two matches, and the offset row.
        assertEquals(13, ((RecyclerView) rank.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Robo.until("the schedule", () -> shows(tab.list(1, 0), 0, "资格赛第二轮 2018-01-30 周二 新闻 北京人和 0 : 1 已经结束 曼谷联"));
        Robo.until("the scorers", () -> shows(tab.list(1, 2), 1, "1 土居圣真 鹿岛鹿角 5(2)"));
    }

    @Test
    public void cupShowsScheduleScorersAndAssists() {
        tab = new DataTab();
        Robo.until("the schedule", () -> shows(tab.list(2, 0), 1, "1/8决赛 2018-05-02 周三 新闻 山东鲁能 3 : 3 已经结束 北京人和"));
        Robo.until("the scorers", () -> shows(tab.list(2, 1), 1, "1 曹永竞 北京人和 2"));
        Robo.until("the assists", () -> shows(tab.list(2, 2), 1, "1 伊沃 北京人和 3"));
    }

    @Test
    public void aYearWithoutDataShowsEmptyLists() {
        Robo.login("13800000002", "abc12345");
        tab = new DataTab();
        tab.data.selector.performClick();
        // 2010 has no data, so each list checked shows a single 暂无数据 row at position 0.
        tab.tapYearCard(2010);
        Robo.until("empty lists", () -> shows(tab.list(0, 1), 0, "暂无数据") && shows(tab.list(0, 0), 0, "暂无数据")
                && shows(tab.list(1, 1), 0, "暂无数据") && shows(tab.list(2, 1), 0, "暂无数据"));
    }

    @Test
    public void aFailedRequestIsToldAndStopsTheSpinner() {
        // This test relies on a bare string in matches to make the load fail. The failure must
        // show the network toast, hide the spinner pb and leave the table empty.
        StandInServer.state().list("matches").add(new JsonPrimitive("broken"));
        tab = new DataTab();
        Fragment table = tab.list(0, 1);
        Robo.until("the error", () -> ShadowToast.getTextOfLatestToast() != null
                && table.getView().findViewById(R.id.pb).getVisibility() == View.GONE);
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(DataTab.rows(table).isEmpty());
    }
}
