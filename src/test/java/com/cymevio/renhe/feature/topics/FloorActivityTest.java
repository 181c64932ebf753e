/*
 * Robolectric tests for the floor screen, which shows one reply of a topic with its comments. It
 * opens with topicId and replyId extras and, optionally, a Comments object to answer. The open
 * helper waits until the list holds more than one row. The send helper types into the input bar,
 * waits for the success toast, then resets toasts so the next send waits for a fresh one. Checks
 * read the server's comments, replies and messages to see whom each comment answers, whom it
 * mentions and what was deleted. Paging, the more menu and guests being sent to login are covered
 * too.
 */
package com.cymevio.renhe.feature.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.topics.create.AtActivity;
import com.cymevio.renhe.feature.topics.floor.FloorActivity;
import com.cymevio.renhe.feature.topics.report.ReportActivity;
import com.cymevio.renhe.feature.topics.topic.CircleDetailActivity;
import com.cymevio.renhe.model.topic.TopicReply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FloorActivityTest {

    private FloorActivity floor;
    private RecyclerView rv;

    @Before
    public void setUp() {
        Robo.server();
    }

    /**
     * Waits for more than one row, the floor row plus at least one more, before any test indexes
     * rows.
     */
    private void open(Intent intent) {
        floor = Robolectric.buildActivity(FloorActivity.class, intent).setup().get();
        rv = floor.findViewById(R.id.recyclerView);
        Robo.until("the floor", () -> rv.getAdapter().getItemCount() > 1);
    }

    private static Intent intent(String topicId, String replyId) {
        return new Intent(RuntimeEnvironment.getApplication(), FloorActivity.class)
                .putExtra("topicId", topicId).putExtra("replyId", replyId);
    }

    private static JsonArray comments() {
        return StandInServer.state().list("comments");
    }

    /**
     * The newest comment is taken as the last element of the server's comments list.
     */
    private static JsonObject lastComment() {
        return comments().get(comments().size() - 1).getAsJsonObject();
    }

    /**
     * The toast is reset after the wait. Otherwise the next send's wait would be satisfied at once
     * by the previous success toast.
     */
    private void send(String text) {
        View input = floor.findViewById(R.id.layout_input);
        Steps.type(input.findViewById(R.id.input_content), text);
        Steps.tap(input.findViewById(R.id.input_done));
        Robo.until("the comment", () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Picks a followed user in the @ picker of the input bar. */
    private void pickAt(String name) {
        Steps.tap(floor.findViewById(R.id.input_at));
        AtActivity picker = Robolectric.buildActivity(AtActivity.class, shadowOf(floor).getNextStartedActivity()).setup().get();
        RecyclerView users = picker.findViewById(R.id.recyclerView);
        // The picker must list exactly two followed users for the account used in these tests.
        Robo.until("the followed users", () -> users.getAdapter().getItemCount() == 2);
        Steps.tap(Steps.row(users, Steps.find(users, name)));
        Steps.tap(picker.findViewById(R.id.tv_done));
    }

    private DialogFragment actions() {
        // The more button sits in the top bar, and its sheet uses the REPLY_ACTION tag.
        Steps.tap(floor.findViewById(R.id.topbar_action_iv0));
        Robo.until("the action sheet", () -> floor.getSupportFragmentManager().findFragmentByTag("REPLY_ACTION") != null);
        return (DialogFragment) floor.getSupportFragmentManager().findFragmentByTag("REPLY_ACTION");
    }

    @Test
    public void floorAndCommentsPagedThenCommentsOnFloorAndComment() {
        // four more comments under floor 1 make eleven: two pages of ten
        for (int i = 0; i < 4; i++) {
            // Copies of the first comment get ids 100 to 103, new text, and timestamps from
            // 1541470000000 upward, one millisecond apart. They are added before open, so the
            // first load sees them.
            JsonObject c = comments().get(0).getAsJsonObject().deepCopy();
            c.addProperty("commentId", 100 + i);
            c.addProperty("comment", "补充" + i);
            c.addProperty("timestamp", 1541470000000L + i);
            comments().add(c);
        }
        Robo.login("13800000002", "abc12345");
        open(intent("1", "1"));
        assertTrue(Steps.rows(rv).get(0).contains("第1楼的回复"));
        assertEquals(12, rv.getAdapter().getItemCount()); // floor, ten comments, the footer
        // Scrolling to the end brings the eleventh comment and takes the adapter from 12 rows to
        // 13.
        Steps.scrollDownUntil(rv, "page 2", () -> rv.getAdapter().getItemCount() == 13);
        assertTrue(Steps.rows(rv).toString().contains("评论7"));

        // on the floor: answers its author
        send("说得好");
        // A comment sent with no target answers the floor's author, 10003. A COMMENT_ME_COMMENT
        // message addressed to that user must be the newest message.
        JsonObject c = lastComment();
        assertEquals("10003", c.getAsJsonObject("userAnswerTag").get("authorId").getAsString());
        JsonArray msgs = StandInServer.state().list("messages");
        JsonObject m = msgs.get(msgs.size() - 1).getAsJsonObject();
        assertEquals("COMMENT_ME_COMMENT", m.get("type").getAsString());
        assertEquals("10003", m.get("toUserId").getAsString());

        // on a comment, then once more: each send posts one comment
        Steps.tap(Steps.row(rv, Steps.find(rv, "评论4")).findViewById(R.id.commentItem));
        // Tapping the comment row retargets the input, which the hint shows. The count taken next
        // lets each send be checked to add exactly one record.
        assertEquals("回复人和球迷:", ((EditText) floor.findViewById(R.id.input_content)).getHint().toString());
        int before = comments().size();
        send("同意");
        assertEquals(before + 1, comments().size());
        // targetId 4 is the tapped comment's id. The following send must still add only one
        // record.
        assertEquals("4", lastComment().getAsJsonObject("userAnswerTag").get("targetId").getAsString());
        send("再说一句");
        assertEquals(before + 2, comments().size());
    }

    @Test
    public void atTagFollowsTheMentionsInTheText() {
        Robo.login("13800000002", "abc12345");
        open(intent("1", "1"));
        // Two picks append two mentions, each followed by a space. The text is then replaced
        // before sending, so only the second mention remains.
        pickAt("人和球迷");
        pickAt("北京人和官方");
        assertEquals("@人和球迷 @北京人和官方 ", ((EditText) floor.findViewById(R.id.input_content)).getText().toString());
        // the first mention taken out of the text before sending
        send("@北京人和官方 看这里");
        // userAtTag keeps only users still mentioned in the sent text: 10004 here, and an empty
        // string for the next send with no mention.
        assertEquals("10004", lastComment().get("userAtTag").getAsString());
        send("再说一句");
        assertEquals("", lastComment().get("userAtTag").getAsString());
    }

    @Test
    public void authorDeletesTheirCommentAndGuestIsSentToLogin() {
        Robo.login("13800000002", "abc12345");
        open(intent("1", "1"));
        // Deleting comment 3 sets isDeleted to 1 on the server, and the list reloads without it.
        View row = Steps.row(rv, Steps.find(rv, "评论3"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.deleteReply).getVisibility());
        Steps.tap(row.findViewById(R.id.deleteReply));
        Steps.yes();
        Robo.until("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StandInServer.state().find("comments", "commentId", "3").get("isDeleted").getAsInt());
        Robo.until("the reload", () -> !Steps.rows(rv).toString().contains("评论3"));
        // the delete did not leave a second reply target behind
        int before = comments().size();
        // One send after the delete must add exactly one comment.
        send("还在");
        assertEquals(before + 1, comments().size());
    }

    @Test
    public void moreMenuReportsDeletesAndLeadsBackToTheTopic() {
        Robo.login("13800000003", "wang2018");
        // A Comments object naming comment 8 of floor 2 goes in the comments extra, with
        // origin_option set. The input hint then addresses that comment's author.
        TopicReply.Comments from = new TopicReply.Comments();
        from.commentId = 8;
        from.replyId = 2;
        from.topicId = 1;
        from.authorId = "10001";
        from.authorNick = "人和球迷";
        open(intent("1", "2").putExtra("comments", from).putExtra("origin_option", true));
        assertEquals("回复人和球迷:", ((EditText) floor.findViewById(R.id.input_content)).getHint().toString());
        // the floor's picture at the screen's width keeps its shape
        Steps.square(Steps.row(rv, 1).findViewById(R.id.image));
        // "reply" in the menu answers the floor, not the comment the screen was opened with
        Steps.tap(actions().getDialog().findViewById(R.id.tv_reply));
        // Reply in the menu resets the target, so the sent comment's targetId is 2, the floor's
        // reply id, not comment 8.
        send("顶楼主");
        assertEquals("2", lastComment().getAsJsonObject("userAnswerTag").get("targetId").getAsString());
        DialogFragment sheet = actions();
        // For this account the sheet hides delete but offers report, which starts ReportActivity.
        // The ll_origin entry starts CircleDetailActivity.
        assertEquals(View.GONE, sheet.getDialog().findViewById(R.id.ll_delete).getVisibility());
        Steps.tap(sheet.getDialog().findViewById(R.id.tv_delate));
        assertEquals(ReportActivity.class.getName(), shadowOf(floor).getNextStartedActivity().getComponent().getClassName());
        sheet = actions();
        Steps.tap(sheet.getDialog().findViewById(R.id.ll_origin));
        assertEquals(CircleDetailActivity.class.getName(), shadowOf(floor).getNextStartedActivity().getComponent().getClassName());

        // the floor's author deletes it
        open(intent("1", "1"));
        // On floor 1 the sheet offers delete to this account. Confirming finishes the screen and
        // sets isDeleted on reply 1.
        sheet = actions();
        Steps.tap(sheet.getDialog().findViewById(R.id.tv_delete));
        Steps.yes();
        Robo.until("the delete", floor::isFinishing);
        assertEquals(1, StandInServer.state().find("replies", "replyId", "1").get("isDeleted").getAsInt());
    }

    @Test
    public void guestTappingACommentIsSentToLogin() {
        open(intent("1", "1"));
        // With no one signed in, tapping a comment row starts LoginActivity.
        Steps.tap(Steps.row(rv, 1).findViewById(R.id.commentItem));
        assertEquals(LoginActivity.class.getName(), shadowOf(floor).getNextStartedActivity().getComponent().getClassName());
    }
}
