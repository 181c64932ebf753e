package com.cymevio.renhe.feature.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.app.HtmlActivity;
import com.cymevio.renhe.feature.message.AtFragment;
import com.cymevio.renhe.feature.message.MessageActivity;
import com.cymevio.renhe.feature.message.NoticeFragment;
import com.cymevio.renhe.feature.message.ReplyFragment;
import com.cymevio.renhe.feature.topics.floor.FloorActivity;
import com.cymevio.renhe.feature.topics.topic.CircleDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * Built in setUp and built again by any test that changes server data before its checks.
     */
    private MessageActivity messages;

    @Before
    public void setUp() {
        Robo.server();
        Robo.login("13800000002", "abc12345");
        // setup() takes the activity through create, start and resume and makes it visible, so
        // page() can look up its attached fragments.
        messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    /**
     * Returns the view of the first attached fragment that is an instance of the class, and fails
     * the test with the class's simple name when none is attached.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Counts records in the server's messages list that are addressed to 10002, have the given
     * kind and have isRead 0. The tests wait for this count to reach zero after a tab is shown.
     */
    private static int unread(String kind) {
        int n = 0;
        for (JsonElement e : StandInServer.state().list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if ("10002".equals(m.get("toUserId").getAsString()) && kind.equals(m.get("kind").getAsString())
                    && m.get("isRead").getAsInt() == 0) {
                n++;
            }
        }
        return n;
    }

    /**
     * The newest record of a server list is its last element, because records are appended; an
     * empty list makes get(-1) throw.
     */
    private static JsonObject last(String list) {
        JsonArray a = StandInServer.state().list(list);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /**
     * The reply input bar belongs to the page rather than the row, so it is looked up on the page
     * after the row's reply button is tapped. The wait ends on the success toast, and callers then
     * read the stored record with last().
     */
    private void answer(View page, int row, String text) {
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        Steps.tap(Steps.row(rv, row).findViewById(R.id.tv_reply));
        View input = page.findViewById(R.id.layout_input);
        assertEquals(View.VISIBLE, input.getVisibility());
        Steps.type(input.findViewById(R.id.input_content), text);
        Steps.tap(input.findViewById(R.id.input_done));
        Robo.until("the answer", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noticesArePagedAndATapOpensItsPageAndMarksItRead() {
        // The notices tab uses rv_content, while the other two tabs use recyclerView.
        RecyclerView rv = page(NoticeFragment.class).findViewById(R.id.rv_content);
        Robo.until("the notices", () -> rv.getAdapter().getItemCount() >= 10);
        assertTrue(Steps.texts(Steps.row(rv, 0)).contains("系统通知12"));
        // Scrolling to the bottom loads the second page: twelve notices plus one tail row gives 13
        // items.
        Steps.scrollDownUntil(rv, "page 2", () -> rv.getAdapter().getItemCount() == 13); // twelve and the tail
        // Row 11 is the oldest notice. The full-width colon tells notice 1 apart from notices 10,
        // 11 and 12, whose text also starts with its number.
        assertTrue(Steps.texts(Steps.row(rv, 11)).contains("系统通知1："));

        // find() returns the first row that contains the text. With only twelve notices, "3" can
        // match notice 3 alone.
        int row = Steps.find(rv, "系统通知3");
        Steps.tap(Steps.row(rv, row));
        // getNextStartedActivity removes the intent it returns, so each tap's intent is checked
        // exactly once.
        Intent html = shadowOf(messages).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), html.getComponent().getClassName());
        // The tap marks the notice as read on the server asynchronously, so the test waits for
        // openNum on notice 303 before checking that the record names 10002.
        Robo.until("the read mark", () -> StandInServer.state().find("notices", "id", "303").get("openNum") != null);
        assertTrue(StandInServer.state().find("notices", "id", "303").toString().contains("10002"));
    }

    /** The message tabs in their order: notices, replies, @s. */
    private static final List<Class<? extends Fragment>> TABS = Arrays.asList(NoticeFragment.class, ReplyFragment.class, AtFragment.class);

    /** Shows a tab and waits for its first page: ten rows and the tail. */
    private RecyclerView firstPage(int tab) {
        // The tab is selected before its fragment's view is looked up.
        messages.<com.cymevio.renhe.widget.TabLayout>findViewById(R.id.tab_layout).getTabAt(tab).select();
        // Tab 0 (notices) has its own list id, and so has its own pull layout id below.
        RecyclerView rv = page(TABS.get(tab)).findViewById(tab == 0 ? R.id.rv_content : R.id.recyclerView);
        // Exactly 11 items (ten rows and the tail) means only the first page has arrived, even
        // when the server holds more.
        Robo.until("the first page", () -> rv.getAdapter().getItemCount() == 11);
        return rv;
    }

    /** Pulls a tab's list down while its next page is on the way (the server held until then); the pull ends. */
    private void pullWhileTheNextPageLoads(int tab, int rows) {
        RecyclerView rv = firstPage(tab);
        PtrFrameLayout ptr = page(TABS.get(tab)).findViewById(tab == 0 ? R.id.ptr_layout : R.id.ptrLayout);
        // The method's note says the server is held while this lock is taken. The next page's
        // request is therefore still pending when autoRefresh starts the pull, which is the
        // overlap under test.
        synchronized (StandInServer.class) {
            Steps.scrollDownUntil(rv, "the last row", () -> ((LinearLayoutManager) rv.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition() == rv.getAdapter().getItemCount() - 1);
            ptr.autoRefresh();
        }
        Robo.until("the next page", () -> rv.getAdapter().getItemCount() == rows);
        // The second wait checks that the pull finishes once the page lands, rather than spinning
        // forever.
        Robo.until("the pull's end", () -> !ptr.isRefreshing());
    }

    /** Adds n copies of the user's last message of a kind to the server. */
    private static void more(String kind, int n) {
        // If no message matches, last stays null and deepCopy throws, so the kind must already
        // exist for 10002.
        JsonObject last = null;
        for (JsonElement e : StandInServer.state().list("messages")) {
            if ("10002".equals(e.getAsJsonObject().get("toUserId").getAsString())
                    && kind.equals(e.getAsJsonObject().get("kind").getAsString())) {
                last = e.getAsJsonObject();
            }
        }
        for (int i = 0; i < n; i++) {
            JsonObject copy = last.deepCopy();
            // Ids such as reply900 to reply904 keep the copies distinct from each other and from
            // the originals.
            copy.addProperty("messageId", kind + (900 + i));
            StandInServer.state().list("messages").add(copy);
        }
    }

    @Test
    public void aNextPageThatFailsHidesItsLoadingTail() {
        // Extra replies and @s give both of those tabs more than ten rows, so each one requests a
        // second page; notices already have twelve.
        more("reply", 5);
        more("at", 10);
        messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        for (int tab = 0; tab < TABS.size(); tab++) {
            RecyclerView rv = firstPage(tab);
            // Clearing the toasts makes the wait end only on the toast from this tab's failed
            // request.
            ShadowToast.reset();
            // With the server stopped, the next-page request fails. The finally block restarts the
            // server even if the wait times out, so later tabs and tests still have one.
            StandInServer.stop();
            try {
                Steps.scrollDownUntil(rv, "the failed page", () -> ShadowToast.getTextOfLatestToast() != null);
            } finally {
                StandInServer.start();
            }
            // The last adapter position is the tail row, whose loading indicator must end up GONE
            // after the failure.
            View tail = Steps.row(rv, rv.getAdapter().getItemCount() - 1);
            Robo.until("the tail's end", () -> tail.findViewById(R.id.ll_tail_loading).getVisibility() == View.GONE);
        }
    }

    @Test
    public void aPullWhileTheNextPageLoadsEnds() {
        more("reply", 5);
        more("at", 11);
        messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Expected totals include the tail row.
        pullWhileTheNextPageLoads(0, 13); // twelve notices and the tail
        // Eleven replies (the originals plus five copies) and the tail.
        pullWhileTheNextPageLoads(1, 12);
        // Twelve @s and the tail.
        pullWhileTheNextPageLoads(2, 13);
    }

    @Test
    public void repliesOpenTheFloorOrTheTopicAndAreAnswered() {
        View page = page(ReplyFragment.class);
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // Showing the reply tab marks its messages read on the server, so the test waits for the
        // unread count to reach zero.
        Robo.until("the replies", () -> rv.getAdapter().getItemCount() >= 6);
        Robo.until("all read", () -> unread("reply") == 0);

        // newest first: a comment on my comment, then replies to my topics
        assertTrue(Steps.texts(Steps.row(rv, 0)).contains("评论4"));
        // A comment on a comment opens FloorActivity at reply 1 with origin_option set.
        Steps.tap(Steps.row(rv, 0));
        Intent floor = shadowOf(messages).getNextStartedActivity();
        assertEquals(FloorActivity.class.getName(), floor.getComponent().getClassName());
        assertEquals("1", floor.getStringExtra("replyId"));
        assertTrue(floor.getBooleanExtra("origin_option", false));
        // A reply to a topic opens the topic screen instead, here topic 4.
        Steps.tap(Steps.row(rv, 1));
        Intent topic = shadowOf(messages).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("4", topic.getStringExtra("topic_id"));

        // answering the reply on floor 2 of topic 4 comments on that floor
        answer(page, 1, "收到");
        JsonObject c = last("comments");
        assertEquals("收到", c.get("comment").getAsString());
        // The comment is attached to reply 17, the floor that row 1 refers to. Its userAnswerTag
        // names 10001, the author being answered, and a COMMENT_ME_COMMENT message is appended.
        assertEquals(17, c.get("replyId").getAsInt());
        assertEquals("10001", c.getAsJsonObject("userAnswerTag").get("authorId").getAsString());
        assertEquals("COMMENT_ME_COMMENT", last("messages").get("type").getAsString());
    }

    @Test
    public void atMeOpensTheTopicAndIsAnsweredWithAFloor() {
        // The @ tab is third in TABS, index 2.
        messages.<com.cymevio.renhe.widget.TabLayout>findViewById(R.id.tab_layout).getTabAt(2).select();
        View page = page(AtFragment.class);
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // The list's text is checked as well as its count, so the wait ends only once the expected
        // @ row is bound.
        Robo.until("the @ list", () -> rv.getAdapter().getItemCount() >= 1 && Steps.rows(rv).toString().contains("人和加油！"));
        Robo.until("all read", () -> unread("at") == 0);
        Steps.tap(Steps.row(rv, 0));
        Intent topic = shadowOf(messages).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("6", topic.getStringExtra("topic_id"));

        // Answering an @ row adds a new floor to topic 6 in the replies list, authored by 10002,
        // rather than adding a comment.
        answer(page, 0, "来了");
        JsonObject r = last("replies");
        assertEquals(6, r.get("topicId").getAsInt());
        assertEquals("来了", r.get("content").getAsString());
        assertEquals("10002", r.get("authorId").getAsString());
    }
}
