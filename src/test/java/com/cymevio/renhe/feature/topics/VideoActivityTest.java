/*
 * Checks that a video attached to topic 3 opens in VideoActivity, plays, can be saved to the
 * shared Movies folder and offers a retry after a play error. The test seeds StandInServer with an
 * upload and a video entry, grants storage permission and mounts external storage. It then taps
 * the topic's media in CircleDetailActivity and builds VideoActivity from the intent that tap
 * started. Robolectric's ShadowVideoView does not play, so the test calls the prepared, buffering
 * and error listeners itself, and the buffered helper reaches MediaPlayer's private buffering
 * listener by reflection.
 */
package com.cymevio.renhe.feature.topics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.topics.create.VideoActivity;
import com.cymevio.renhe.feature.topics.topic.CircleDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Before
    public void setUp() {
        Robo.server();
    }

    /** The player reports the whole file buffered, as it does once it has read it. */
    private void buffered(MediaPlayer mp) throws Exception {
        // The field is private, so reflection is used to call whatever listener was set on this
        // player; if none was set, f.get returns null and the call throws NullPointerException.
        java.lang.reflect.Field f = MediaPlayer.class.getDeclaredField("mOnBufferingUpdateListener");
        f.setAccessible(true);
        ((MediaPlayer.OnBufferingUpdateListener) f.get(mp)).onBufferingUpdate(mp, 100);
    }

    @Test
    public void videoOfATopicPlaysAndIsSaved() throws Exception {
        byte[] clip = "a short clip".getBytes("UTF-8");
        // Stored under clip.mp4, matching the fileUrl files/clip.mp4 below, so the download
        // returns exactly these bytes.
        StandInServer.state().uploads.put("clip.mp4", clip);
        JsonObject file = new JsonObject();
        file.addProperty("fileId", 99);
        file.addProperty("type", "video");
        file.addProperty("fileUrl", "files/clip.mp4");
        file.addProperty("thumbUrl", "files/topic1.png");
        // Appending to topic 3's imageList makes the detail page show the video as the topic's
        // media.
        StandInServer.state().find("topics", "topicId", "3").getAsJsonArray("imageList").add(file);
        // Both are set before any activity starts, so the later save runs with write permission
        // granted and external storage reported mounted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("topic_id", "3");
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        RecyclerView rv = detail.findViewById(R.id.recyclerView);
        // Waits until the adapter holds more than two items, taken as the topic having loaded.
        Robo.until("the topic", () -> rv.getAdapter().getItemCount() > 2);
        // Row 1 holds the topic's media; tapping its image must start VideoActivity.
        Steps.tap(Steps.row(rv, 1).findViewById(R.id.image));
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());

        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        ShadowVideoView video = Shadow.extract(activity.findViewById(R.id.video));
        // The path is BASE_URL plus the fileUrl, so the activity plays the server's file directly.
        assertEquals(StandInServer.BASE_URL + "files/clip.mp4", video.getVideoPath());
        // the device's player has the file ready
        MediaPlayer mp = new MediaPlayer();
        // Invoking the prepared listener by hand simulates preparation finishing: the progress bar
        // must hide and playback start.
        video.getOnPreparedListener().onPrepared(mp);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        View save = activity.findViewById(R.id.topbar_action_tv);
        Steps.tap(save);
        // Before any buffering report, a save is refused with the failure toast.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        buffered(mp);
        Steps.tap(save);
        // Waits until the toast changes from the failure text, then requires the success text.
        Robo.until("the download", () -> !"保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已成功保存到系统相册", ShadowToast.getTextOfLatestToast());
        // The saved name is the URL's last segment with .mp4 appended again, hence clip.mp4.mp4 in
        // the Movies directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4.mp4");
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));

        // a failed play offers a retry
        video.getOnErrorListener().onError(mp, 1, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_retry).getVisibility());
        Steps.tap(activity.findViewById(R.id.tv_retry));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_retry).getVisibility());
    }
}
