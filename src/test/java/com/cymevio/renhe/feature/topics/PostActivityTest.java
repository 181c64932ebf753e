package com.cymevio.renhe.feature.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.main.MainActivity;
import com.cymevio.renhe.feature.topics.create.AtActivity;
import com.cymevio.renhe.feature.topics.create.CameraActivity;
import com.cymevio.renhe.feature.topics.create.PostActivity;
import com.cymevio.renhe.feature.topics.list.TopicsFragment;
import com.cjt2325.cameralibrary.JCameraView;
import com.cymevio.emoji.EmojiLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    @Before
    public void setUp() {
        Robo.server();
    }

    /**
     * Opens the screen with a title. Two opens with the same title restore the same draft, which
     * emptyTextIsRefusedAndTheDraftIsKept relies on.
     */
    static PostActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class)
                .putExtra("extra_title", title);
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    static RecyclerView pictures(PostActivity post) {
        RecyclerView rv = post.findViewById(R.id.recyclerView);
        // The wait ends when every adapter item has a bound child view, so callers can tap
        // children by index.
        Robo.until("the picture row", () -> rv.getChildCount() == rv.getAdapter().getItemCount());
        return rv;
    }

    /**
     * The topic just posted is the last element of the server's topics list.
     */
    static JsonObject lastTopic() {
        JsonArray topics = StandInServer.state().list("topics");
        return topics.get(topics.size() - 1).getAsJsonObject();
    }

    @Test
    public void newTopicOffersPhotoOrCameraAfterThePermissions() {
        Robo.login("13800000002", "abc12345");
        // The permissions are granted up front, so choosing the camera starts CameraActivity
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopicsFragment tab = TopicsFragmentTest.circleTab(main);
        Steps.tap(tab.getView().findViewById(R.id.topbar_action_iv1));
        Robo.until("the action dialog", () -> tab.getChildFragmentManager().findFragmentByTag("TOPIC_ACTION") != null);
        // The action dialog is a child fragment of the tab, tagged TOPIC_ACTION.
        DialogFragment dialog = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("TOPIC_ACTION");
        Steps.tap(dialog.getDialog().findViewById(R.id.tv_video));
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        // the camera takes a photo and hands it to a new post
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        ((JCameraView) cam.findViewById(R.id.view_camera)).capture(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // The capture starts PostActivity carrying the photo, and the test builds that activity
        // from the started intent.
        Intent postIntent = shadowOf(cam).getNextStartedActivity();
        PostActivity post = Robolectric.buildActivity(PostActivity.class, postIntent).setup().get();
        // The picture list always holds one item beyond the pictures, so one photo gives a count
        // of 2.
        assertEquals(1, pictures(post).getAdapter().getItemCount() - 1);
        Steps.type(post.findViewById(R.id.et_content), "现场照片");
        Steps.tap(post.findViewById(R.id.topbar_action_iv0));
        // A successful post finishes the activity, which is what the test waits for.
        Robo.until("the post", post::isFinishing);
        assertEquals("现场照片", lastTopic().get("content").getAsString());
        assertEquals(1, lastTopic().getAsJsonArray("imageList").size());
    }

    @Test
    public void postWithPicturesAndAnAtUserShowsInTheList() {
        Robo.login("13800000002", "abc12345");
        PostActivity post = open("图文话题");
        Steps.type(post.findViewById(R.id.et_content), "周末一起看球");
        Steps.tap(post.findViewById(R.id.input_emoji));
        Steps.tap(emoji(post, 0));
        RecyclerView rv = pictures(post);
        // Tapping child 0, the first item of the empty picture list, starts the album request that
        // pick() answers. Two pictures plus the extra item gives 3.
        Steps.tap(rv.getChildAt(0));
        Steps.pick(post, 2);
        assertEquals(3, pictures(post).getAdapter().getItemCount());

        // @ a followed user through the picker
        Steps.tap(post.findViewById(R.id.input_at));
        // The @ picker is started from PostActivity, and the test builds it from that intent.
        Intent at = shadowOf(post).getNextStartedActivity();
        AtActivity picker = Robolectric.buildActivity(AtActivity.class, at).setup().get();
        RecyclerView users = picker.findViewById(R.id.recyclerView);
        Robo.until("the followed users", () -> users.getAdapter().getItemCount() == 2 && users.getChildCount() == 2);
        Steps.tap(users.getChildAt(0));
        // The done button shows how many users are selected.
        assertEquals("确定(1)", ((TextView) picker.findViewById(R.id.tv_done)).getText().toString());
        Steps.tap(picker.findViewById(R.id.tv_done));
        // The text ends with the emoji inserted from panel index 0 and the picked name, followed
        // by a space.
        assertEquals("周末一起看球[微笑]@人和球迷 ", ((EditText) post.findViewById(R.id.et_content)).getText().toString());

        Steps.tap(post.findViewById(R.id.topbar_action_iv0));
        Robo.until("the post", post::isFinishing);
        JsonObject t = lastTopic();
        // The stored content has no trailing space, unlike the field's text.
        assertEquals("周末一起看球[微笑]@人和球迷", t.get("content").getAsString());
        assertEquals("10002", t.get("authorId").getAsString());
        assertTrue(t.get("userAtTag").getAsString().startsWith("10001"));
        assertEquals(2, t.getAsJsonArray("imageList").size());
        // Each of the two pictures is uploaded once, and each stored fileUrl points at the
        // server's upload path.
        assertEquals(2, StandInServer.state().uploads.size());
        String url = t.getAsJsonArray("imageList").get(0).getAsJsonObject().get("fileUrl").getAsString();
        assertTrue(url, url.startsWith(StandInServer.BASE_URL + "files/upload-"));
        JsonArray msgs = StandInServer.state().list("messages");
        JsonObject m = msgs.get(msgs.size() - 1).getAsJsonObject();
        // Tagging a user appends an AT_ME_TOPIC message addressed to that user.
        assertEquals("AT_ME_TOPIC", m.get("type").getAsString());
        assertEquals("10001", m.get("toUserId").getAsString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = TopicsFragmentTest.list(TopicsFragmentTest.circleTab(main));
        // A new MainActivity loads the topic list afresh. Its header count of 15 includes the new
        // topic, which shows at row 3.
        Robo.until("the list", () -> list.getAdapter().getItemCount() == 14);
        assertEquals("话题 15", TopicsFragmentTest.text(list, 0, R.id.tv_topic_count));
        assertEquals("周末一起看球[微笑]@人和球迷", TopicsFragmentTest.text(list, 3, R.id.tv_content));
    }

    /** An emoji of the open emoji panel. */
    static View emoji(PostActivity post, int index) {
        ViewGroup panel = post.findViewById(R.id.input_emoji_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The emoji table is either the panel itself, when it is an EmojiLayout, or the panel's
        // first child. The emoji views are the children of the table's first child.
        ViewGroup table = panel instanceof EmojiLayout ? panel : (ViewGroup) panel.getChildAt(0);
        return ((ViewGroup) table.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void tenEmojiAtMostAndAnAtPickerThatFiltersAndTakesSeveral() {
        Robo.login("13800000002", "abc12345");
        PostActivity post = open("图文话题");
        Steps.tap(post.findViewById(R.id.input_emoji));
        // Eleven taps on one emoji: the eleventh is refused with the limit toast.
        for (int i = 0; i < 11; i++) {
            Steps.tap(emoji(post, 1));
        }
        assertEquals("一次最多发送10个表情!", ShadowToast.getTextOfLatestToast());
        // Ten accepted emoji make 40 characters, so each emoji adds 4 characters to the text.
        assertEquals(40, ((EditText) post.findViewById(R.id.et_content)).getText().length());

        Steps.tap(post.findViewById(R.id.input_at));
        AtActivity picker = Robolectric.buildActivity(AtActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        RecyclerView users = picker.findViewById(R.id.recyclerView);
        Robo.until("the followed users", () -> users.getAdapter().getItemCount() == 2);
        ((EditText) picker.findViewById(R.id.et_keyword)).setText("官方");
        Robo.until("the filter", () -> users.getAdapter().getItemCount() == 1);
        Steps.tap(Steps.row(users, 0));
        ((EditText) picker.findViewById(R.id.et_keyword)).setText("");
        Robo.until("the whole list", () -> users.getAdapter().getItemCount() == 2);
        Steps.tap(Steps.row(users, Steps.find(users, "人和球迷")));
        assertEquals("确定(2)", ((TextView) picker.findViewById(R.id.tv_done)).getText().toString());
        Steps.tap(picker.findViewById(R.id.tv_done));
        assertTrue(((EditText) post.findViewById(R.id.et_content)).getText().toString().endsWith("@人和球迷 @北京人和官方 "));

        // a user picked again is tagged once
        Steps.tap(post.findViewById(R.id.input_at));
        AtActivity again = Robolectric.buildActivity(AtActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        RecyclerView more = again.findViewById(R.id.recyclerView);
        Robo.until("the followed users", () -> more.getAdapter().getItemCount() == 2);
        // The same user is picked again through a second picker.
        Steps.tap(Steps.row(more, Steps.find(more, "人和球迷")));
        Steps.tap(again.findViewById(R.id.tv_done));
        Steps.tap(post.findViewById(R.id.topbar_action_iv0));
        Robo.until("the post", post::isFinishing);
        // userAtTag lists each id once, even though one of them was picked twice.
        assertEquals("10001,10004", lastTopic().get("userAtTag").getAsString());
    }

    @Test
    public void atPickerWithNoFollowsSaysSo() {
        Robo.login("13800000002", "abc12345");
        JsonArray follows = StandInServer.state().list("follows");
        // Iterating backwards keeps the remaining indexes valid after each removal. Every follow
        // whose fan is 10002 is removed, leaving that user with no one to tag.
        for (int i = follows.size() - 1; i >= 0; i--) {
            if ("10002".equals(follows.get(i).getAsJsonObject().get("fansId").getAsString())) {
                follows.remove(i);
            }
        }
        // The picker is built without an intent, which is enough for it to load the follow list.
        AtActivity picker = Robolectric.buildActivity(AtActivity.class).setup().get();
        Robo.until("the empty note", () -> picker.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void emptyTextIsRefusedAndTheDraftIsKept() {
        Robo.login("13800000002", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class);
        ActivityController<PostActivity> first = Robolectric.buildActivity(PostActivity.class, intent).setup();
        PostActivity post = first.get();
        // Submitting with no text is refused with a toast, and nothing is sent.
        Steps.tap(post.findViewById(R.id.topbar_action_iv0));
        assertEquals("话题内容不能为空", ShadowToast.getTextOfLatestToast());
        Steps.type(post.findViewById(R.id.et_content), "还没写完");
        // Going back with unsent text shows a dialog. Its negative button finishes the screen and
        // keeps the text as a draft.
        post.onBackPressed();
        Steps.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(post.isFinishing());
        // The first screen is destroyed before the second one opens, so the draft is read back by
        // a new instance.
        first.pause().stop().destroy();
        post = open("图文话题");
        assertEquals("还没写完", ((EditText) post.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void nineIsTheMostPictures() {
        Robo.login("13800000002", "abc12345");
        PostActivity post = open("图文话题");
        Steps.tap(post.findViewById(R.id.input_image));
        Steps.pick(post, 5);
        Steps.tap(post.findViewById(R.id.input_image));
        // The second pick of nine replaces the first pick of five instead of adding to it. At nine
        // pictures the extra item is gone, so the count is 9, not 10.
        Steps.pick(post, 9);
        assertEquals(9, ((RecyclerView) post.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Steps.tap(post.findViewById(R.id.input_image));
        assertEquals("您最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        // At the limit, tapping the picture button shows a toast and starts no album request.
        assertNull(shadowOf(post).getNextStartedActivityForResult());
    }

    @Test
    public void aFailedUploadPostsNothing() {
        Robo.login("13800000002", "abc12345");
        PostActivity post = open("图文话题");
        Steps.type(post.findViewById(R.id.et_content), "断网了");
        Steps.tap(post.findViewById(R.id.input_image));
        Steps.pick(post, 1);
        // The size before the attempt is kept to prove that no topic was added.
        int before = StandInServer.state().list("topics").size();
        // With the server stopped, the picture upload fails. The finally block restarts the server
        // even if the wait times out.
        StandInServer.stop();
        try {
            Steps.tap(post.findViewById(R.id.topbar_action_iv0));
            // The wait ends when the progress overlay is hidden again.
            Robo.until("the error", () -> post.findViewById(R.id.rl_progress).getVisibility() != android.view.View.VISIBLE);
        } finally {
            StandInServer.start();
        }
        assertEquals(post.getString(R.string.error_message_network), ShadowToast.getTextOfLatestToast());
        assertEquals(before, StandInServer.state().list("topics").size());
        // The screen stays open after the failure, so the user's text and pictures are not lost.
        assertTrue(!post.isFinishing());
    }
}
