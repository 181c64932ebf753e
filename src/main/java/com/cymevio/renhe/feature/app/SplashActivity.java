/*
 * Shows a fixed splash image, requests the current ad image from the server, and one second later
 * opens either the ad screen, when an ad image is already saved, or the main screen, then
 * finishes. The request and the one-second timer run independently: the timer checks whatever
 * image is saved at the moment it fires, and the response only changes what is saved.
 */
package com.cymevio.renhe.feature.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.main.MainActivity;
import com.cymevio.renhe.network.progress.AdsImageManager;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.network.RestClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.ivSplash)
    ImageView splashIV;
    private Handler handler = new Handler();

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // When this activity is not the root of its task, it closes at once and none of the
        // startup steps below run.
        if (!isTaskRoot()) {
            finish();
        } else {
            ButterKnife.bind(this);
            syncAppConfig();
            checkLoginState();
            uploadDeviceToken();
            configSplashAndAdImage();
        }
    }

    private void syncAppConfig() {
    }

    private void checkLoginState() {
    }

    private void uploadDeviceToken() {
    }

    /**
     * 显示闪屏图并更新广告图, 1s之后跳转到广告页(已保存广告图时)或首页
     */
    private void configSplashAndAdImage() {
        splashIV.setImageResource(R.drawable.img_splashdd);
        final AdsImageManager splashManager = new AdsImageManager(this);
        RestClient.getInstance().getAppService().getAdsImage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respEntity -> {
                    // Only a successful response acts. A non-null tag is passed to download, while
                    // a null tag clears the saved image 10 000 ms later, well after the 1 000 ms
                    // timer below has already chosen a screen. Errors are only printed.
                    if (respEntity.success) {
                        if (respEntity.tag != null) {
                            splashManager.download(respEntity.tag);
                        } else {
                            handler.postDelayed(splashManager::clearSplashImage, 10 * 1000);
                        }
                    }
                }, Throwable::printStackTrace);
        handler.postDelayed(() -> {
            if (splashManager.isSplashImageExist()) {
                SplashAdActivity.start(SplashActivity.this);
            } else {
                MainActivity.start(SplashActivity.this);
            }
            finish();
        }, 1 * 1000);
    }
}
