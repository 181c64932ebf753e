/*
 * Tests the news tab of MainActivity and NewsDetailActivity against the StandInServer state.
 * openNewsTab() builds MainActivity and waits for the news list. rows() maps each adapter position
 * to "banner", "ad", the news title or the row's text, and titles() gives the expected order by
 * sorting the server's news by publishTime, newest first. The tests cover paging with one ad after
 * every five news, pull to refresh, opening the detail from a news row, an ad and a banner page,
 * the detail URL and share link, fetching a link for a news that has none, and a failed load-more.
 */
package com.cymevio.renhe.feature.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.main.MainActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.news.News;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liulishuo.share.SsoShareManager;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * The footer text at the end of the list once no page is left.
     */
    private static final String NO_MORE = "—— 没有更多了 ——";
    /**
     * Set by openNewsTab(); newsFragment() and the detail tests read it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Robo.server();
    }

    @Test
    public void newsTabShowsBannerNewsAndAdsAndLoadsMoreUntilNoMore() {
        RecyclerView list = openNewsTab().recyclerView;
        List<String> t = titles();
        // The first page has eight news: banner, five news, ad, three news, footer, which makes 11
        // rows.
        assertEquals(Arrays.asList("banner", t.get(0), t.get(1), t.get(2), t.get(3), t.get(4), "ad",
                t.get(5), t.get(6), t.get(7), NO_MORE), rows(list));
        View first = Rows.row(list, 1);
        assertEquals(t.get(0) + " 2018-11-30", Rows.text(first));
        // The first news row's type icon must come from the ic_news_notice drawable.
        assertEquals(R.drawable.ic_news_notice,
                shadowOf(((ImageView) first.findViewById(R.id.iv_news_type)).getDrawable())
                        .getCreatedFromResId());

        scrollToEnd(list);
        // After the second page: banner, 14 news, 2 ads and the footer make 18 items.
        Robo.until("the second page", () -> list.getAdapter().getItemCount() >= 18);
        scrollToEnd(list);
        List<String> all = new ArrayList<>(Arrays.asList("banner"));
        // An ad follows the 5th and the 10th news (i == 4 and i == 9), so 14 news give two ads.
        for (int i = 0; i < 14; i++) {
            all.add(t.get(i));
            if (i == 4 || i == 9) {
                all.add("ad");
            }
        }
        all.add(NO_MORE);
        // at the last page a scroll to the end asks for nothing and leaves no spinner under the footer
        assertEquals(all, rows(list));

        // pull to refresh shows what the server holds now
        JsonObject fresh = StandInServer.state().list("news").get(1).getAsJsonObject().deepCopy();
        // A copy of the second news with a new id and title is added; after the refresh the test
        // expects it at row 1, right after the banner.
        fresh.addProperty("id", "199");
        fresh.addProperty("title", "刚刚发布");
        fresh.addProperty("publishTime", 1600000000000L);
        StandInServer.state().list("news").add(fresh);
        newsFragment().ptrLayout.autoRefresh();
        Robo.until("the refreshed list", () -> "刚刚发布".equals(rows(newsFragment().recyclerView).get(1)));
    }

    @Test
    public void moreAdsThanNewsFiveStillGiveOneAdAfterEveryFiveNews() {
        // Two more adverts (ids and sorts 3 and 4) are copied from the first, yet the 18 rows must
        // still hold only two ads, at rows 6 and 12.
        for (int i = 3; i <= 4; i++) {
            JsonObject ad = StandInServer.state().list("adverts").get(0).getAsJsonObject().deepCopy();
            ad.addProperty("id", String.valueOf(i));
            ad.addProperty("sort", String.valueOf(i));
            StandInServer.state().list("adverts").add(ad);
        }
        RecyclerView list = openNewsTab().recyclerView;
        scrollToEnd(list);
        Robo.until("the second page", () -> list.getAdapter().getItemCount() == 18);
        List<String> rows = rows(list);
        // Row 6 follows banner 0 and news 1 to 5; row 12 follows news 7 to 11.
        assertEquals("ad", rows.get(6));
        assertEquals("ad", rows.get(12));
        assertEquals(2, rows.stream().filter("ad"::equals).count());
    }

    @Test
    public void aNewsRowAnAdAndABannerPageOpenTheDetail() {
        RecyclerView list = openNewsTab().recyclerView;
        // The click needs a laid-out holder at position 1, so the test waits for it first.
        Robo.until("the rows laid out", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("新闻详情", news.getStringExtra(NewsDetailActivity.EXTRA_NEWS_TITLE));
        assertEquals(titles().get(0), ((News) news.getSerializableExtra(NewsDetailActivity.EXTRA_NEWS)).title);

        // An ad is clicked through its inner itemView, and its detail is titled "广告".
        Rows.row(list, 6).findViewById(R.id.itemView).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals("广告", ad.getStringExtra(NewsDetailActivity.EXTRA_NEWS_TITLE));
        assertEquals(StandInServer.BASE_URL + "files/page-ad.html",
                ((News) ad.getSerializableExtra(NewsDetailActivity.EXTRA_NEWS)).links);

        // The banner's ViewPager is the first child of vp_mzbanner, and its first child page is
        // clicked.
        ViewPager banner = (ViewPager) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.vp_mzbanner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Intent roll = shadowOf(main).getNextStartedActivity();
        assertEquals("新闻详情", roll.getStringExtra(NewsDetailActivity.EXTRA_NEWS_TITLE));
        assertEquals(StandInServer.BASE_URL + "files/page-news.html",
                ((News) roll.getSerializableExtra(NewsDetailActivity.EXTRA_NEWS)).links);
    }

    @Test
    public void detailLoadsTheLinkWithTheUsersParametersAndShares() {
        Robo.login("13800000002", "abc12345");
        String id = UserManager.getInstance().getId();
        // The user's id and URL-encoded name must appear as query parameters on the loaded page.
        String name = URLEncoder.encode(UserManager.getInstance().getUserName());
        NewsDetailActivity detail = openDetail(newsById("102"));
        WebView web = detail.findViewById(R.id.wb);
        assertEquals("新闻详情", ((TextView) detail.findViewById(R.id.topbar_title)).getText().toString());
        String link = StandInServer.BASE_URL + "files/page-news.html";
        // The link is matched literally, deviceToken may be any value, and then userName, userId
        // and nhid must follow in that order.
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().matches(Pattern.quote(link + "?deviceToken=")
                        + ".*&userName=" + name + "&userId=" + id + "&nhid=" + id));
        // A secure page carrying the user's id refuses plain-http parts, which anyone on the network could change.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        detail.findViewById(R.id.topbar_action_iv0).performClick();
        // The share icon opens a fragment tagged "share"; the wait lasts until its view exists, so
        // its buttons can be tapped.
        Robo.until("the share dialog", () -> detail.getSupportFragmentManager().findFragmentByTag("share") != null
                && detail.getSupportFragmentManager().findFragmentByTag("share").getView() != null);
        // Clearing the last share first means the content read below comes from this tap.
        SsoShareManager.clearLastShare();
        View share = detail.getSupportFragmentManager().findFragmentByTag("share").getView();
        Robo.tap(share.findViewById(R.id.tv_weixin));
        // The shared link carries only nhid and useid, not the device token or user name.
        assertEquals(link + "?nhid=" + id + "&useid=" + id, SsoShareManager.getLastShareContent().getURL());
    }

    @Test
    public void aNewsWithoutLinkIsFetchedFirst() {
        // Only the id is set, so the detail has to fetch the page URL before loading it.
        News news = new News();
        news.id = "101";
        NewsDetailActivity detail = openDetail(news);
        WebView web = detail.findViewById(R.id.wb);
        Robo.until("the fetched link", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("新闻详情", ((TextView) detail.findViewById(R.id.topbar_title)).getText().toString());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(StandInServer.BASE_URL + "newsserver/page/101?deviceToken="));
        // The fetch leaves the server's readTimes for this news at "1".
        assertEquals("1", StandInServer.state().find("news", "id", "101").get("readTimes").getAsString());
    }

    @Test
    public void aFailedLoadMoreShowsTheNetworkToastAndStopsTheSpinner() {
        RecyclerView list = openNewsTab().recyclerView;
        // The server is stopped after the first page has loaded, so only the load-more request
        // fails.
        StandInServer.stop();
        try {
            scrollToEnd(list);
            Robo.until("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(main.getString(R.string.error_message_network), ShadowToast.getTextOfLatestToast());
            // The last row is still the footer, with no spinner left after it.
            assertEquals(NO_MORE, rows(list).get(list.getAdapter().getItemCount() - 1));
        } finally {
            StandInServer.start();
        }
    }

    private NewsFragment openNewsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = newsFragment().recyclerView;
        // More than one item means the list holds more than a single row.
        Robo.until("the news list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return newsFragment();
    }

    private NewsFragment newsFragment() {
        // Returns the first NewsFragment attached to main, or throws AssertionError if none is.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                return (NewsFragment) f;
            }
        }
        throw new AssertionError("no news tab");
    }

    private NewsDetailActivity openDetail(News news) {
        Intent intent = new Intent().putExtra(NewsDetailActivity.EXTRA_NEWS, news)
                .putExtra(NewsDetailActivity.EXTRA_NEWS_TITLE, "新闻详情");
        // setClass names the component so Robolectric can build NewsDetailActivity from this
        // intent.
        return Robolectric.buildActivity(NewsDetailActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)).setup().get();
    }

    private static News newsById(String id) {
        JsonObject n = StandInServer.state().find("news", "id", id);
        News news = new News();
        news.id = id;
        news.title = n.get("title").getAsString();
        // Server links are relative, so BASE_URL is put in front to match what the detail loads.
        news.links = StandInServer.BASE_URL + n.get("links").getAsString();
        return news;
    }

    /** The news titles in the server's order: newest first. */
    private static List<String> titles() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : StandInServer.state().list("news")) {
            all.add(e.getAsJsonObject());
        }
        // Comparing b to a sorts descending: publishTimes 3, 1, 2 give the order 3, 2, 1.
        all.sort((a, b) -> Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
        List<String> out = new ArrayList<>();
        for (JsonObject n : all) {
            out.add(n.get("title").getAsString());
        }
        return out;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Rows.row(list, i);
            // Checks run in order: a banner id, then an ad image, then a title view, and otherwise
            // the row's whole text, which is how the footer is read.
            out.add(row.findViewById(R.id.vp_mzbanner) != null ? "banner"
                    : row.findViewById(R.id.iv_news_ad) != null ? "ad"
                    : row.findViewById(R.id.tv_news_title) != null
                    ? ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString()
                    : Rows.text(row));
        }
        return out;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Sixty scrolls of 200px each, each followed by Frames.run of 16ms, which is 16 / 16 = 1
        // frame of Robo.until.
        for (int i = 0; i < 60; i++) {
            list.scrollBy(0, 200);
            Frames.run(Duration.ofMillis(16));
        }
    }
}
