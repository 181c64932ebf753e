/*
 * Full-screen camera for a new topic: a tap takes a photo and a long press records video through
 * JCameraView. A finished photo or recording is saved, wrapped in an Attachment and handed to
 * PostActivity, and this screen finishes. A camera or audio permission error also finishes it
 * after a toast. The camera view follows this activity's resume and pause, and the shooting hint
 * is hidden shortly after the screen opens.
 */
package com.cymevio.renhe.feature.topics.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.model.circle.Attachment;
import com.cymevio.renhe.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CameraActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, CameraActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.view_camera)
    JCameraView jCameraView;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jCameraView.setTip("轻触拍照，按住摄像");
        // The first tick arrives after three seconds and hides the tip; the second, one second
        // later, is turned into an error by the filter, which ends the stream. So hideTips runs
        // once, and printStackTrace receives that exception.
        Observable.interval(3, 1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .filter(aLong -> {
                    if (aLong == 1) {
                        throw new RuntimeException();
                    }
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Guards against the view field being null when the delayed tick arrives.
                    if (jCameraView != null) {
                        jCameraView.hideTips();
                    }
                }, Throwable::printStackTrace);
        // Videos are saved to a folder named after the app package at the root of external
        // storage.
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "com.cymevio.renhe");//视频存储地址
        jCameraView.setFeatures(259);//拍摄功能
        jCameraView.setMediaQuality(1600000);//视频质量
        jCameraView.setLeftClickListener(this::finish);//左按钮功能
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                toast("摄像头开启失败");
                finish();
            }

            @Override
            public void AudioPermissionError() {
                toast("摄像头开启失败");
                finish();
            }
        });
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The photo is written to a file first so the attachment can refer to it by path;
                // the same path serves as both image and thumbnail.
                String path = FileUtil.saveBitmap(bitmap);
                Logger.e("JCameraView: bitmap = " + bitmap.getWidth() + " path = " + path);
                // finish only schedules closing, so this activity is still a valid context for
                // starting PostActivity just after.
                finish();
                Attachment attachment = new Attachment();
                attachment.localImgUrl = path;
                attachment.thumbnailUrl = path;
                PostActivity.start(CameraActivity.this, "视频话题", attachment);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // For video, the recorded file's url is the attachment itself, and the saved first
                // frame becomes its thumbnail.
                String path = FileUtil.saveBitmap(firstFrame);
                Logger.e("JCameraView: url = " + url + " firstFrame = " + path);
                finish();
                Attachment attachment = new Attachment();
                attachment.videoUrl = url;
                attachment.thumbnailUrl = path;
                PostActivity.start(CameraActivity.this, "视频话题", attachment);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // On API 19 and above this sets immersive sticky mode, hiding the status and navigation
        // bars with the layout drawn under them; older versions only hide the status bar. It is
        // set in onStart so it is applied again each time the screen returns.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed and paused along with the activity, so it starts and stops
        // with the screen.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }
}
