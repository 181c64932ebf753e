/*
 * Plays one video taken from a serialized list item in the launching Intent. Playback loops, and a
 * thumbnail and progress bar cover the screen until the player is prepared. Unless the screen was
 * opened through startFromLocal, a toolbar "保存" action calls VideoActivityPermissionsDispatcher,
 * which runs doDownload and then startDownload only once the storage-write permission is held;
 * these save the file into the public Movies directory. The buffering listener sets
 * tvActionEnable, which gates saving, and isDownloading blocks a second download while one runs.
 * Touching the video toggles the toolbar, and a playback error shows a retry view that reloads the
 * same path.
 */
package com.cymevio.renhe.feature.topics.create;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.topic.TopicDetail;
import com.cymevio.renhe.network.progress.DownloadManager;
import com.cymevio.renhe.widget.TopBar;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class VideoActivity extends BaseActivity {
    /**
     * Despite its name, this key carries the whole serializable video item, not only its URL.
     */
    private static final String EXTRA_URL = "url";
    /**
     * Boolean extra; when true, the save action is never added to the toolbar.
     */
    private static final String TAG_LOCAL = "tag_local";

    @BindView(R.id.toolbar)
    TopBar toolbar;

    @BindView(R.id.video)
    VideoView videoView;

    @BindView(R.id.tv_retry)
    View tvRetry;

    @BindView(R.id.iv_holder)
    ImageView ivHolder;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private TopicDetail.ImageListBean data;
    /**
     * True only while the most recent buffering update reported 100 percent; the save action
     * checks it and shows a failure toast otherwise.
     */
    private boolean tvActionEnable;
    /**
     * Set before a download starts and cleared in both the completion and the failure callbacks,
     * so repeated taps while saving are ignored.
     */
    private boolean isDownloading;


    public static void start(Context context, TopicDetail.ImageListBean video) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_URL, video);
        context.startActivity(intent);
    }

    /**
     * 从本地视频预览,隐藏toolbar保存
     */
    public static void startFromLocal(Context context, TopicDetail.ImageListBean video) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_URL, video);
        intent.putExtra(TAG_LOCAL, true);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_video;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFromLocal = getIntent().getBooleanExtra(TAG_LOCAL, false);

        data = (TopicDetail.ImageListBean) getIntent().getSerializableExtra(EXTRA_URL);
        // With an empty file URL the method returns before any toolbar or player setup.
        if (TextUtils.isEmpty(data.fileUrl)) {
            return;
        }

        toolbar.setVideoTopbar();
        toolbar.setBackAction(v -> onBackPressed());
        toolbar.setTitleText("视频预览");
        if (!isFromLocal) {
            // The tap goes through the dispatcher so that doDownload runs only once the write
            // permission is held or has been granted.
            toolbar.setTvAction("保存", v -> {
                if (tvActionEnable)
                    VideoActivityPermissionsDispatcher.doDownloadWithCheck(this);
                else
                    toast("保存失败");
            });
        }


        videoView.setVideoPath(data.fileUrl);

        // Without a thumbnail the placeholder is hidden at once; otherwise it stays until the
        // prepared listener hides it.
        if (TextUtils.isEmpty(data.thumbUrl)) {
            ivHolder.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance()
                    .load(data.thumbUrl)
                    .fit().centerCrop()
                    .into(ivHolder);
        }


        MediaController mediaController = new MediaController(this);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);


        // Looping and the buffering listener are set only once the media is prepared; hiding the
        // placeholder and progress bar here keeps them visible for the whole load.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.setOnBufferingUpdateListener((mp1, percent) -> tvActionEnable = percent == 100);
            ivHolder.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            videoView.start();
        });
        // Reloads the same path and starts it again when playback completes.
        videoView.setOnCompletionListener(mp -> {
            videoView.setVideoPath(data.fileUrl);
            videoView.start();
        });

        // Returning false leaves the touch unconsumed, so the video view still handles it itself,
        // for example to show the MediaController.
        videoView.setOnTouchListener((v, event) -> {
            boolean visible = toolbar.getVisibility() == View.VISIBLE;
            toolbar.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            return false;
        });

        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own; the retry view is the only feedback.
        videoView.setOnErrorListener((mp, what, extra) -> {
            tvRetry.setVisibility(View.VISIBLE);
            return true;
        });

    }

    @OnClick(R.id.tv_retry)
    void retry() {
        // Hides the retry view and reloads the same URL from the start.
        tvRetry.setVisibility(View.GONE);
        videoView.setVideoPath(data.fileUrl);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (videoView.isPlaying()) videoView.stopPlayback();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher calls doDownload only for its own request code and only when every
        // permission was granted.
        VideoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void doDownload() {
        // Reached only through the dispatcher; without mounted external storage it shows a toast
        // and starts no download.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "无外部存储，无法保存视频", Toast.LENGTH_SHORT).show();
            return;
        }

        startDownload();
    }

    private void startDownload() {
        if (isDownloading) return;
        isDownloading = true;
        // Saves into the shared Movies directory and creates that directory when it is missing.
        File dest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!dest.exists()) {
            dest.mkdirs();
        }

        // The file name is the last path segment of the URL plus ".mp4": a URL ending in
        // "/v/abc123" gives "abc123.mp4".
        String[] strings = data.fileUrl.split("/");
        String fileName = strings[strings.length - 1].concat(".mp4");
        File videoFile = new File(dest, fileName);


        DownloadManager manager = new DownloadManager(getApplicationContext());
        manager.setDownloadListener(new DownloadManager.DownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onComplete(@NonNull File file) {
                isDownloading = false;
                toast("已成功保存到系统相册");
            }

            @Override
            public void onFail() {
                isDownloading = false;
                toast("下载失败");
            }
        });
        // Progress updates are ignored; only completion or failure ends the download state and
        // shows a toast.
        manager.download(data.fileUrl, videoFile, null, null, "video/mp4");
    }
}
