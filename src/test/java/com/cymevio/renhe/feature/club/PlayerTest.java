/*
 * Tests the player screen reached from the staff list. openPlayer goes through StaffTest.open and
 * Screens to the first forward's PlayerActivity. The tests then check the follow icon, the URL the
 * web view loaded, and the share dialog. Follow state is read two ways: from the drawable resource
 * behind the action icon, and from the playerFollows list in StandInServer's state. A follow test
 * only passes when screen and server agree.
 */
package com.cymevio.renhe.feature.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.club.team.PlayerActivity;
import com.cymevio.renhe.feature.club.team.StaffActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liulishuo.share.SsoShareManager;
import com.liulishuo.share.content.ShareContentWebPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The player page: its web page, follow and unfollow behind login, and share. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void setUp() {
        Robo.server();
        // Clears the share manager's last share, so the share type and content read later come
        // only from this test's taps.
        SsoShareManager.clearLastShare();
    }

    /** The page of the first forward (曹永竞, player 501), opened from the staff list. */
    private static PlayerActivity openPlayer() {
        StaffActivity staff = StaffTest.open();
        // Row 1 is the first player, because row 0 of the first-team list is the 前锋 header, as
        // StaffTest's expected rows show.
        Screens.click(Screens.row(StaffTest.list(staff, 0), 1));
        return Screens.next(staff, PlayerActivity.class);
    }

    private static ImageView followIcon(PlayerActivity player) {
        return player.findViewById(R.id.topbar_action_iv1);
    }

    private static int icon(ImageView view) {
        // Compares by the resource id the drawable was created from, so the check follows which
        // icon is set rather than its pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Collects the playerId of every playerFollows entry whose userId matches. Each entry is
     * expected to carry both userId and playerId.
     */
    private static List<String> followed(String userId) {
        List<String> players = new ArrayList<>();
        for (JsonElement e : StandInServer.state().list("playerFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (userId.equals(f.get("userId").getAsString())) {
                players.add(f.get("playerId").getAsString());
            }
        }
        return players;
    }

    @Test
    public void followAsksForLoginThenFollowsAndUnfollows() {
        PlayerActivity player = openPlayer();
        assertEquals(R.drawable.ic_player_unfocus, icon(followIcon(player)));

        Screens.click(followIcon(player));
        // A guest's tap starts LoginActivity instead of following. After Robo.login, the follow
        // must complete with no further tap, so the screen has to act on the login itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        Robo.login("13800000002", "abc12345");
        // Waits for both the server entry and the icon; checking only one would let the test pass
        // while the other lags.
        Robo.until("the follow", () -> followed("10002").contains("501")
                && icon(followIcon(player)) == R.drawable.ic_player_focused);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        Screens.click(followIcon(player));
        Robo.until("the unfollow", () -> !followed("10002").contains("501")
                && icon(followIcon(player)) == R.drawable.ic_player_unfocus);
    }

    @Test
    public void loggedInUserSeesTheFollowHeldAndTheirParametersInThePage() {
        Robo.login("13800000001", "renhe123");
        PlayerActivity player = openPlayer();
        String url = shadowOf((WebView) player.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // The URL is checked only at its two ends, since the deviceToken between them is not fixed
        // here.
        assertTrue(url, url.startsWith("https://renheapp.example/player.html?playerid=501&deviceToken="));
        // The end carries the logged-in user's name and id, 10001, as both userId and nhid.
        assertTrue(url, url.endsWith("&userName=%E4%BA%BA%E5%92%8C%E7%90%83%E8%BF%B7&userId=10001&nhid=10001"));
        Robo.until("the followed icon", () -> icon(followIcon(player)) == R.drawable.ic_player_focused);
    }

    @Test
    public void playerIsSharedToEachTarget() {
        PlayerActivity player = openPlayer();
        List<String> shared = new ArrayList<>();
        // Each pass reopens the share dialog from topbar_action_iv0. The wait below requires both
        // the success toast and the dialog's removal before the next target is tried.
        for (int target : new int[]{R.id.tv_weixin, R.id.tv_friend, R.id.tv_weibo}) {
            Screens.click(player.findViewById(R.id.topbar_action_iv0));
            DialogFragment dialog = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("share");
            Screens.click(dialog.getView().findViewById(target));
            shared.add(SsoShareManager.getLastShareType());
            Robo.until("the share's answer", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast())
                    && player.getSupportFragmentManager().findFragmentByTag("share") == null);
            // Resetting makes the next pass wait for a new toast rather than match this one.
            ShadowToast.reset();
        }
        assertEquals("[WEIXIN_FRIEND, WEIXIN_FRIEND_ZONE, WEIBO_TIME_LINE]", shared.toString());
        ShareContentWebPage page = (ShareContentWebPage) SsoShareManager.getLastShareContent();
        assertEquals("北京人和足球俱乐部球员曹永竞", page.getTitle());
        assertEquals("位置:前锋 号码：1 国家/地区：外籍 身高：175", page.getSummary());
        // nhid and useid are empty here because no one logged in in this test.
        assertEquals("https://renheapp.example/player.html?playerid=501&nhid=&useid=", page.getURL());
        assertTrue(page.getThumbUrl(), page.getThumbUrl().endsWith("/files/avatar1.png"));
    }
}
