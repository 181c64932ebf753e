/*
 * Robolectric tests for the topic detail screen, which opens with a topic_id extra against the
 * server started in setUp. Tests read rows as text through the Steps helpers, tap views, and check
 * both the screen and the server's records. These cover praise lists, replies with a picture and a
 * mention, the messages a reply creates, comment and topic deletion, pinning and reporting. Each
 * test that signs in does so before open, so the first load already knows the user. Guests are
 * sent to login. One account sees pin and delete in the action sheet, and another has them hidden.
 */
package com.cymevio.renhe.feature.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.topics.create.AtActivity;
import com.cymevio.renhe.feature.topics.report.ReportActivity;
import com.cymevio.renhe.feature.topics.topic.CircleDetailActivity;
import com.cymevio.renhe.feature.user.UserActivity;
import com.cymevio.renhe.widget.picture.ImagePagerActivity;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.huantansheng.easyphotos.EasyPhotos;
import com.liulishuo.share.SsoShareManager;
import com.liulishuo.share.content.ShareContentWebPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest {

    private CircleDetailActivity detail;
    private RecyclerView rv;

    @Before
    public void setUp() {
        Robo.server();
    }

    /**
     * Builds the activity from an intent carrying the topic_id extra. It waits until the adapter
     * holds more than two rows, so tests can index the first rows.
     */
    private void open(String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("topic_id", topicId);
        detail = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        rv = detail.findViewById(R.id.recyclerView);
        Robo.until("the topic", () -> rv.getAdapter().getItemCount() > 2);
    }

    /**
     * Fetches one record from a server list by the value of a field, for example topics by
     * topicId, to check what a request changed.
     */
    private static JsonObject find(String list, String field, String id) {
        return StandInServer.state().find(list, field, id);
    }

    /**
     * Opens the more menu and waits for the dialog tagged REPLY_ACTION to be added before
     * returning it.
     */
    private static DialogFragment actions(CircleDetailActivity a) {
        Steps.tap(a.findViewById(R.id.iv_more));
        Robo.until("the action sheet", () -> a.getSupportFragmentManager().findFragmentByTag("REPLY_ACTION") != null);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("REPLY_ACTION");
    }

    private void yes() {
        Steps.yes();
    }

    /** The bottom bar's reply button (rows of the list have a view of the same id). */
    private View replyButton() {
        return Steps.outside(detail.getWindow().getDecorView(), R.id.replyItem, rv);
    }

    @Test
    public void showsTopicPraisersFloorsAndCommentsPaged() {
        open("1");
        // Rows come back as text in list order. Row 0 is the topic, 1 its picture and 2 the praise
        // line, and floors with their comments start at row 3.
        List<String> rows = Steps.rows(rv);
        assertTrue(rows.get(0), rows.get(0).contains("人和球迷") && rows.get(0).contains("今天主场太燃了！"));
        assertEquals("人和球迷、老王共2人赞过", rows.get(2));
        assertTrue(rows.get(3), rows.get(3).contains("第1楼的回复"));
        // floor 1 shows five of its seven comments and a "more" row
        assertTrue(rows.get(8), rows.get(8).contains("评论5"));
        // Row 3 is floor 1 and rows 4 to 8 are its first five comments, so comment 6 must be
        // absent. Floor 11 belongs to the second page and must not show yet.
        assertFalse(rows.toString().contains("评论6"));
        assertFalse(rows.toString().contains("第11楼的回复"));

        // pictures at the screen's width keep their shape: the topic's and floor 2's
        Steps.square(Steps.row(rv, 1).findViewById(R.id.image));
        // Floor 2's picture sits in the row after the one holding its text, hence the +1.
        Steps.square(Steps.row(rv, Steps.find(rv, "第2楼的回复") + 1).findViewById(R.id.replyImage));
        // rows reused while scrolling show no badge for users without one
        for (int i = 3; i < rv.getAdapter().getItemCount(); i++) {
            // Rows without a name view are skipped by the null check. For the two named users
            // without a badge, the badge must be hidden or have no drawable, so a badge left over
            // in a recycled row fails the test.
            View row = Steps.row(rv, i);
            TextView name = row.findViewById(R.id.replyName);
            ImageView badge = row.findViewById(R.id.userCertify);
            boolean untagged = name != null && ("人和球迷".contentEquals(name.getText()) || "老王".contentEquals(name.getText()));
            if (untagged) {
                assertTrue(name.getText() + " row " + i, badge.getVisibility() != View.VISIBLE || badge.getDrawable() == null);
            }
        }

        // scrolling to the end loads the second page of floors
        int before = rv.getAdapter().getItemCount();
        // The count is captured first, so the wait ends on any growth of the list. The second page
        // of floors must then include floor 12.
        Steps.scrollDownUntil(rv, "page 2", () -> rv.getAdapter().getItemCount() > before);
        assertTrue(Steps.rows(rv).toString().contains("第12楼的回复"));

        // the topic picture opens the pager; a guest's praise opens the login
        Steps.tap(Steps.row(rv, 1).findViewById(R.id.image));
        // The topic picture starts ImagePagerActivity. With no one signed in, the bottom praise
        // button starts LoginActivity.
        Intent pager = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        Steps.tap(detail.findViewById(R.id.praiseItem));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void praiseAndShare() {
        Robo.login("13800000002", "abc12345");
        open("1");
        // The praise is checked on both sides. The button label flips and the praise row gains a
        // third name with a count of 3, and the server's praises array for topic 1 must hold
        // 10002.
        Steps.tap(detail.findViewById(R.id.praiseItem));
        TextView praised = detail.findViewById(R.id.tvPraise);
        Robo.until("the praise", () -> "已赞".equals(praised.getText().toString())
                && Steps.rows(rv).get(2).equals("人和球迷、老王、小明共3人赞过"));
        assertTrue(find("topics", "topicId", "1").getAsJsonArray("praises").contains(new JsonPrimitive("10002")));
        // the author's name opens their page
        Steps.tap(Steps.row(rv, 0).findViewById(R.id.userName));
        assertEquals(UserActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Steps.tap(detail.findViewById(R.id.shareItem));
        Robo.until("the share dialog", () -> detail.getSupportFragmentManager().findFragmentByTag("share") != null);
        DialogFragment share = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("share");
        // Choosing the chat-friend target records the share type and content. The web page's
        // summary is the topic text, and its link points at topic 1 with a query string.
        Steps.tap(share.getDialog().findViewById(R.id.tv_weixin));
        assertEquals("WEIXIN_FRIEND", SsoShareManager.getLastShareType());
        ShareContentWebPage page = (ShareContentWebPage) SsoShareManager.getLastShareContent();
        assertEquals("今天主场太燃了！", page.getSummary());
        assertTrue(page.getURL(), page.getURL().contains("/topic/1?"));
    }

    @Test
    public void replyWithTextPictureAndAtUser() {
        Robo.login("13800000003", "wang2018");
        // Storage reading is granted up front because this reply picks a picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open("2");
        // The bottom-bar reply button shows the input layout. Text, a picture and a mention are
        // then added in that order.
        Steps.tap(replyButton());
        View input = detail.findViewById(R.id.layout_input);
        assertEquals(View.VISIBLE, input.getVisibility());
        Steps.type(input.findViewById(R.id.input_content), "我也去");
        Steps.tap(input.findViewById(R.id.input_image));
        RecyclerView strip = input.findViewById(R.id.input_rv);
        // The first cell of the picture strip opens the picker, and one picture is picked,
        // matching the single imageList entry checked later.
        Steps.tap(Steps.row(strip, 0));
        Steps.pick(detail, 1);
        Steps.tap(input.findViewById(R.id.input_at));
        // The mention picker is built from the started intent. The chosen user is appended to the
        // text with a trailing space.
        AtActivity picker = Robolectric.buildActivity(AtActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView users = picker.findViewById(R.id.recyclerView);
        Robo.until("the followed users", () -> users.getAdapter().getItemCount() > 0);
        int at = Steps.find(users, "北京人和官方");
        Steps.tap(Steps.row(users, at));
        Steps.tap(picker.findViewById(R.id.tv_done));
        assertEquals("我也去@北京人和官方 ", ((EditText) input.findViewById(R.id.input_content)).getText().toString());
        Steps.tap(input.findViewById(R.id.input_done));
        Robo.until("the reply", () -> "话题评论成功".equals(ShadowToast.getTextOfLatestToast()));

        // The last record in replies is the new one. It is floor 4 of topic 2, its stored content
        // lacks the trailing space, and its userAtTag begins with the mentioned user's id, 10004.
        JsonArray replies = StandInServer.state().list("replies");
        JsonObject r = replies.get(replies.size() - 1).getAsJsonObject();
        assertEquals(4, r.get("floor").getAsInt());
        assertEquals("我也去@北京人和官方", r.get("content").getAsString());
        assertEquals(1, r.getAsJsonArray("imageList").size());
        assertTrue(r.get("userAtTag").getAsString().startsWith("10004"));
        Robo.until("the new floor", () -> Steps.rows(rv).toString().contains("我也去@北京人和官方"));
        // One reply adds two messages, the last two in the list: the comment notice first, then
        // the mention notice.
        JsonArray msgs = StandInServer.state().list("messages");
        assertEquals("COMMENT_ME_REPLY", msgs.get(msgs.size() - 2).getAsJsonObject().get("type").getAsString());
        assertEquals("AT_ME_REPLAY", msgs.get(msgs.size() - 1).getAsJsonObject().get("type").getAsString());

        // the next reply starts with no picture picked
        Steps.tap(replyButton());
        Steps.tap(input.findViewById(R.id.input_image));
        Steps.tap(Steps.row(strip, 0));
        Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(0, album.getParcelableArrayListExtra(EasyPhotos.EXTRA_SELECTED_PHOTOS).size());
    }

    @Test
    public void aFailedRefreshClosesTheHeader() {
        open("1");
        NsgPtrLayout ptr = detail.findViewById(R.id.ptrLayout);
        // With the server stopped, the refresh request fails. The finally block restarts the
        // server even when an assertion fails.
        StandInServer.stop();
        try {
            ptr.autoRefresh();
            // The refresh must start and then end despite the failure, closing the pull header.
            assertTrue(ptr.isRefreshing());
            Robo.until("the header closed", () -> !ptr.isRefreshing());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void aSmallerSecondPickStillLeavesRoomForMore() {
        Robo.login("13800000003", "wang2018");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open("2");
        Steps.tap(replyButton());
        Steps.tap(detail.findViewById(R.id.input_image));
        RecyclerView strip = detail.findViewById(R.id.input_rv);
        // Five pictures are picked, and the strip cell after them, at index 5, is tapped again.
        // Picking four from there shrinks the selection, and the cell at index 4 must still start
        // the picker.
        Steps.tap(Steps.row(strip, 0));
        Steps.pick(detail, 5);
        Steps.tap(Steps.row(strip, 5));
        Steps.pick(detail, 4);
        Steps.tap(Steps.row(strip, 4));
        assertTrue(shadowOf(detail).getNextStartedActivityForResult() != null);
    }

    @Test
    public void emptyReplyIsRefused() {
        Robo.login("13800000003", "wang2018");
        open("2");
        // The reply count is taken first, so the test can show that an empty send stored nothing.
        int before = StandInServer.state().list("replies").size();
        Steps.tap(replyButton());
        Steps.tap(detail.findViewById(R.id.input_done));
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StandInServer.state().list("replies").size());
    }

    @Test
    public void authorDeletesTheirComment() {
        Robo.login("13800000002", "abc12345");
        open("1");
        // The row holding comment 3 shows a delete button to its signed-in author. Confirming sets
        // isDeleted to 1 on the server record rather than removing it, and the reloaded list no
        // longer shows the comment.
        View row = Steps.row(rv, Steps.find(rv, "评论3"));
        View delete = row.findViewById(R.id.deleteComment);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Steps.tap(delete);
        yes();
        Robo.until("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, find("comments", "commentId", "3").get("isDeleted").getAsInt());
        Robo.until("the reload", () -> !Steps.rows(rv).toString().contains("评论3"));
    }

    @Test
    public void adminPinsThenDeletesATopic() {
        Robo.login("13800000001", "renhe123");
        open("2");
        // For this account the sheet offers the pin label. After the pin, the reopened sheet shows
        // the unpin label, so it reflects the topic's current state.
        DialogFragment sheet = actions(detail);
        TextView top = sheet.getDialog().findViewById(R.id.tv_top);
        assertEquals("置顶", top.getText().toString());
        Steps.tap(top);
        Robo.until("the pin", () -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, find("topics", "topicId", "2").get("isTop").getAsInt());

        sheet = actions(detail);
        assertEquals("取消置顶", ((TextView) sheet.getDialog().findViewById(R.id.tv_top)).getText().toString());
        // Deleting the topic finishes the screen and sets isDeleted on the topic record.
        Steps.tap(sheet.getDialog().findViewById(R.id.tv_delete));
        yes();
        Robo.until("the delete", detail::isFinishing);
        assertEquals(1, find("topics", "topicId", "2").get("isDeleted").getAsInt());
    }

    @Test
    public void othersMayReportButNotDelete() {
        Robo.login("13800000003", "wang2018");
        open("2");
        DialogFragment sheet = actions(detail);
        // For this account the delete and pin groups are GONE, while the report entry, id
        // tv_delate, starts ReportActivity.
        assertEquals(View.GONE, sheet.getDialog().findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.GONE, sheet.getDialog().findViewById(R.id.ll_top).getVisibility());
        Steps.tap(sheet.getDialog().findViewById(R.id.tv_delate));
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
    }
}
