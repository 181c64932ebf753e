/*
 * Tests the staff screen reached from the club tab, with three tabs: first team, the other squad,
 * and coaches. open and list are also used by PlayerTest. list picks a tab's list from the
 * fragment manager's fragments by index and waits until its adapter has rows. Rows are read
 * through Screens.rows, so every row is compared, not only those on screen. The tests check
 * grouping and order, which rows open a page, and the URL and mixed-content setting of the player
 * and coach web views.
 */
package com.cymevio.renhe.feature.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.club.team.CoachActivity;
import com.cymevio.renhe.feature.club.team.PlayerActivity;
import com.cymevio.renhe.feature.club.team.StaffActivity;
import com.cymevio.renhe.feature.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** 球队阵容: the first team by position, the other squad, the coaches, and the coach page. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    private StaffActivity staff;

    @Before
    public void setUp() {
        Robo.server();
        staff = open();
    }

    /** The staff screen as reached from the club tab. */
    static StaffActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.tb_mate));
        Screens.click(main.findViewById(R.id.v_staff));
        // Screens.next fails unless the tap started StaffActivity.
        return Screens.next(main, StaffActivity.class);
    }

    /** The list of a tab (0 first team, 1 the other squad, 2 coaches), once it shows rows. */
    static RecyclerView list(StaffActivity staff, int tab) {
        // The tab index is used as an index into getFragments. This holds only while the manager
        // lists the three pages in tab order with nothing before them.
        List<Fragment> pages = staff.getSupportFragmentManager().getFragments();
        RecyclerView list = pages.get(tab).getView().findViewById(R.id.rv_content);
        Robo.until("tab " + tab + "'s rows", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void playersAreGroupedByPositionAndSortedByNumber() {
        assertEquals(Arrays.asList("一线队", "预备队", "教练组"), Arrays.asList(tab(0), tab(1), tab(2)));
        // Position headers are rows of their own. Within each position, numbers rise, for example
        // 前锋 with 1, 8, 15 and 22.
        assertEquals(Arrays.asList(
                "前锋", "1 曹永竞 前锋", "8 伊沃 前锋", "15 埃武纳 前锋", "22 卡斯特罗 前锋",
                "中场", "6 邓卓翔 中场", "13 权敬源 中场", "20 鲁本 中场", "27 郎征 中场", "29 朴成 中场",
                "后卫", "2 陈洁 后卫", "4 张辛昕 后卫", "11 阿尔克 后卫", "18 王亮 后卫", "25 于洋 后卫",
                "门将", "9 张鹭 门将", "16 吴科健 门将"), Screens.rows(list(staff, 0)));
        assertEquals(Arrays.asList("40 李梯一 前锋", "41 赵预备 中场", "42 孙青训 中场", "43 周后备 后卫"),
                Screens.rows(list(staff, 1)));
        assertEquals(Arrays.asList("高洪波 Gao Hongbo", "王宝山 Wang Baoshan", "刘建业 Liu Jianye"),
                Screens.rows(list(staff, 2)));
    }

    @Test
    public void firstTeamPlayerOpensThePlayerPageAndTheOtherSquadNone() {
        // Row 1 is the first player under the 前锋 header, player 501.
        Screens.click(Screens.row(list(staff, 0), 1));
        PlayerActivity player = Screens.next(staff, PlayerActivity.class);
        String url = shadowOf((WebView) player.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://renheapp.example/player.html?playerid=501&deviceToken="));
        // The user fields are empty because no one is logged in here.
        assertTrue(url, url.endsWith("&userName=&userId=&nhid="));
        // The secure page refuses plain-http parts, which anyone on the network could change.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) player.findViewById(R.id.wv_content)).getSettings().getMixedContentMode());
        assertEquals("球员信息", ((TextView) player.findViewById(R.id.topbar_title)).getText().toString());

        // A row of the other squad starts nothing, unlike a first-team row.
        Screens.click(Screens.row(list(staff, 1), 0));
        assertNull(shadowOf(staff).getNextStartedActivity());
    }

    @Test
    public void coachOpensTheCoachPage() {
        // Row 1 of the coaches list is 王宝山, whose page loads coachid=702.
        Screens.click(Screens.row(list(staff, 2), 1));
        CoachActivity coach = Screens.next(staff, CoachActivity.class);
        assertEquals("教练信息", ((TextView) coach.findViewById(R.id.topbar_title)).getText().toString());
        assertEquals("https://renheapp.example/coachmessage.html?coachid=702&deviceToken=",
                shadowOf((WebView) coach.findViewById(R.id.wv_content)).getLastLoadedUrl().replaceAll("deviceToken=.*", "deviceToken="));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) coach.findViewById(R.id.wv_content)).getSettings().getMixedContentMode());
    }

    private String tab(int i) {
        android.support.design.widget.TabLayout tabs = staff.findViewById(R.id.tab_layout);
        return tabs.getTabAt(i).getText().toString();
    }
}
