/*
 * Checks the followed-players screen against StandInServer's "playerFollows" records. It runs for
 * a user who follows two players, then for one who follows none. The title carries the count and
 * changes after an unfollow. Taps check the screens each control opens.
 */
package com.cymevio.renhe.feature.profile;

import static com.cymevio.renhe.Robo.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.club.team.PlayerActivity;
import com.cymevio.renhe.feature.club.team.StaffActivity;
import com.cymevio.renhe.feature.profile.focus.FocusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FocusActivityTest {

    @Before
    public void setUp() {
        Robo.server();
    }

    private static String title(FocusActivity a) {
        return ((TextView) a.findViewById(R.id.topbar_title)).getText().toString();
    }

    @Test
    public void followedPlayersListedAndUnfollowedFromTheirRow() {
        Robo.login("13800000001", "renhe123");
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        // The title shows the count of followed players, so it shows when the list has loaded.
        Robo.until("the players", () -> "关注球员（2）".equals(title(focus)));
        RecyclerView list = focus.findViewById(R.id.rv_content);
        // Measures and lays out the list at 1080x2000 by hand, so the RecyclerView creates row
        // views and getChildAt(0) returns a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View first = list.getChildAt(0);
        assertEquals("曹永竞", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已关注", ((TextView) first.findViewById(R.id.tv_focus)).getText().toString());

        // A tap on the row opens that player's page.
        tap(first);
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(focus).getNextStartedActivity().getComponent().getClassName());

        tap(focus.findViewById(R.id.topbar_action_iv0));
        // Idles the looper so the dialog's fragment transaction commits before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(focus.getSupportFragmentManager().findFragmentByTag("Focus"));

        // The row's own follow control unfollows. The title drops from 2 to 1, and the server
        // keeps one follow record.
        tap(first.findViewById(R.id.rl_focus));
        Robo.until("the unfollow", () -> "关注球员（1）".equals(title(focus)));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StandInServer.state().list("playerFollows").size());
    }

    @Test
    public void noFollowedPlayersLeadsToTheTeam() {
        Robo.login("13800000002", "abc12345");
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        // With no follows, the blank layout is shown and the title reads a count of 0.
        Robo.until("the blank page", () -> focus.findViewById(R.id.layout_blank).getVisibility() == View.VISIBLE);
        assertEquals("关注球员（0）", title(focus));
        // The blank page's link leads to the team staff screen.
        tap(focus.findViewById(R.id.tv_to_team));
        assertEquals(StaffActivity.class.getName(),
                shadowOf(focus).getNextStartedActivity().getComponent().getClassName());
    }
}
