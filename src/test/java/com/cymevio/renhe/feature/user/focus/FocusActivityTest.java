/*
 * Drives the followed-players screen through Robolectric against StandInServer. setUp logs in, and
 * the test starts the screen through its static start, then builds the activity from the intent
 * that start fired. It checks the two listed players and the count in the title, then unfollows
 * the first player and checks the server's follow records and the row's label.
 */
package com.cymevio.renhe.feature.user.focus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The other version's followed-players screen, started by its own start(...). */
@RunWith(RobolectricTestRunner.class)
public class FocusActivityTest {

    @Before
    public void setUp() {
        Robo.server();
        Robo.login("13800000001", "renhe123");
    }

    @After
    public void tearDown() {
        // Drains the main looper's queued tasks after each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFollowedPlayersAreListedAndOneIsUnfollowed() {
        FocusActivity.start(RuntimeEnvironment.getApplication());
        // start only fires an intent on the application, so the activity is built from that
        // captured intent and gets whatever extras start put in it.
        FocusActivity activity = Robolectric.buildActivity(FocusActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // The list is filled after loading, so the condition handed to Robo.until is two laid-out
        // rows.
        Robo.until("the players", () -> list.getChildCount() == 2);
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("关注球员（2）", title.getText().toString());
        View first = list.getChildAt(0);
        assertEquals("曹永竞", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已关注", ((TextView) first.findViewById(R.id.tv_focus)).getText().toString());

        first.findViewById(R.id.rl_focus).performClick();
        // The title count dropping from 2 to 1 marks the unfollow as done, and it must happen
        // before the server state is read.
        Robo.until("the unfollow", () -> "关注球员（1）".equals(title.getText().toString()));
        // After the click the server keeps a single follow record.
        assertEquals(1, StandInServer.state().list("playerFollows").size());
        // Row 0 now shows the follow label in place of the followed one.
        assertEquals("+关注", ((TextView) list.getChildAt(0).findViewById(R.id.tv_focus)).getText().toString());
    }
}
