/*
 * Drives the circle tab of MainActivity under Robolectric against the data held by StandInServer,
 * reading rows through the static helpers circleTab, list and text. Each test starts the server in
 * setUp. It may then edit server state or log in, builds MainActivity, and waits for the adapter
 * to reach an expected row count before reading or tapping rows. The tests cover ordering by last
 * activity, paging, the intents a topic row and the message icon start, a pause while answers are
 * held back, and a guest being sent to LoginActivity.
 */
package com.cymevio.renhe.feature.topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.main.MainActivity;
import com.cymevio.renhe.feature.message.MessageActivity;
import com.cymevio.renhe.feature.topics.list.TopicsFragment;
import com.cymevio.renhe.feature.topics.topic.CircleDetailActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopicsFragmentTest {

    @Before
    public void setUp() {
        Robo.server();
    }

    /** The circle tab inside MainActivity. */
    static TopicsFragment circleTab(MainActivity main) {
        // Returns the first TopicsFragment among the attached fragments, so it only works after
        // setup() has added the tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicsFragment) {
                return (TopicsFragment) f;
            }
        }
        // An AssertionError makes a missing tab fail the test at once instead of handing null to
        // the caller.
        throw new AssertionError("no circle tab");
    }

    static RecyclerView list(TopicsFragment tab) {
        // getView() is null until the fragment has created its view, so this is called only after
        // setup().
        return tab.getView().findViewById(R.id.recyclerView);
    }

    static String text(RecyclerView rv, int position, int id) {
        // A RecyclerView binds holders only for rows it has laid out, so
        // findViewHolderForAdapterPosition is null for a far row until the scroll has been laid
        // out; the wait below polls for that.
        rv.scrollToPosition(position);
        Robo.until("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsCountNotesAndPagesAndOpensATopic() {
        // a reply to the older pinned topic, just after the newer one was posted
        JsonObject late = StandInServer.state().find("replies", "replyId", "1").deepCopy();
        // Giving the copy a new replyId of 100 and moving it to topic 13 adds a reply instead of
        // duplicating reply 1.
        late.addProperty("replyId", 100);
        late.addProperty("topicId", 13);
        long newer = StandInServer.state().find("topics", "topicId", "14").get("timestamp").getAsLong();
        // One millisecond after topic 14's timestamp, so ordering by last activity must put topic
        // 13 ahead of the later-posted topic 14.
        late.addProperty("timestamp", newer + 1);
        // An empty imageList keeps the copy from carrying reply 1's images.
        late.add("imageList", new JsonArray());
        StandInServer.state().list("replies").add(late);
        Robo.login("13800000002", "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopicsFragment tab = circleTab(main);
        RecyclerView rv = list(tab);
        // head, 2 pinned notes, page 1 of 10 topics, tail
        Robo.until("page 1", () -> rv.getAdapter().getItemCount() == 14);
        assertEquals("话题 14", text(rv, 0, R.id.tv_topic_count));
        // the notes by their last activity too
        assertEquals("官方：关于球迷观赛须知", text(rv, 1, R.id.tv_note));
        assertEquals("官方：新赛季季票开售", text(rv, 2, R.id.tv_note));
        // topics by their last activity: topic 4 has the newest reply
        assertEquals("这场比赛的战术分析", text(rv, 3, R.id.tv_content));
        ImageView msg = tab.getView().findViewById(R.id.topbar_action_iv0);
        // Waits until the top-bar icon's drawable was created from ic_topic_msg, the state
        // expected for this logged-in user.
        Robo.until("the unread icon", () -> shadowOf(msg.getDrawable()).getCreatedFromResId() == R.drawable.ic_topic_msg);

        // scrolling down loads page 2: the 4 oldest topics
        Steps.scrollDownUntil(rv, "page 2", () -> rv.getAdapter().getItemCount() == 18);
        // With 18 rows, positions 3 to 16 are topics and 17 is the tail, so 16 is the oldest topic
        // loaded.
        String content = text(rv, 16, R.id.tv_content);

        Steps.tap(rv.findViewHolderForAdapterPosition(16).itemView);
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // start caused by its own tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
        // Looks the topic up by the topic_id extra and compares its content with the tapped row's
        // text, tying the intent to that row.
        assertEquals(content, StandInServer.state().find("topics", "topicId",
                next.getStringExtra("topic_id")).get("content").getAsString());

        // the reply icon opens the topic ready to reply
        Steps.tap(rv.findViewHolderForAdapterPosition(16).itemView.findViewById(R.id.tv_reply));
        // Defaulting to false means this passes only if the reply tap set auto_keyboard to true.
        assertEquals(true, shadowOf(main).getNextStartedActivity().getBooleanExtra("auto_keyboard", false));
        msg.performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingMidLoadThenComingBackLoadsAndAFlingLoadsTheNextPage() {
        ActivityController<MainActivity> controller;
        // the stand-in answers under its class lock: held, it keeps the tab's first answers back while the user leaves
        synchronized (StandInServer.class) {
            // Setup and pause both run inside the lock, so the tab pauses before any of its
            // requests can be answered.
            controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
            // Holds the lock for at least 500 ms of wall-clock time before releasing it.
            long back = System.currentTimeMillis() + 500;
            Robo.until("half a second away", () -> System.currentTimeMillis() > back);
        }
        // Resuming after the held answers must still load page 1, so the count reaches 14.
        controller.resume();
        RecyclerView rv = list(circleTab(controller.get()));
        Robo.until("page 1", () -> rv.getAdapter().getItemCount() == 14);
        // one fling from the top to the end
        rv.scrollBy(0, 100_000);
        Robo.until("page 2", () -> rv.getAdapter().getItemCount() == 18);
    }

    @Test
    public void guestIsSentToLoginFromReplyAndMessages() {
        // No login here, so the tab runs as a guest.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopicsFragment tab = circleTab(main);
        RecyclerView rv = list(tab);
        Robo.until("page 1", () -> rv.getAdapter().getItemCount() == 14);
        ImageView msg = tab.getView().findViewById(R.id.topbar_action_iv0);
        // Called only to scroll row 4 into view and wait until it is bound; the returned text is
        // ignored.
        text(rv, 4, R.id.tv_reply);
        Steps.tap(rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_reply));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        msg.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Besides topbar_action_iv0, the second top-bar icon must also send a guest to
        // LoginActivity.
        tab.getView().findViewById(R.id.topbar_action_iv1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
