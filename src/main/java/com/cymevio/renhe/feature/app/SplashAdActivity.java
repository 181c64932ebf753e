/*
 * Shows the saved ad image full screen with a skip control, then moves on to the main screen after
 * 5100 ms, on a skip tap, or on an ad tap that opens the ad's link above the main screen. When no
 * ad image is saved, it starts the main screen at once. One handler holding the timed start is
 * shared by the timer, the click listeners and onDestroy.
 */
package com.cymevio.renhe.feature.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.main.MainActivity;
import com.cymevio.renhe.feature.news.NewsDetailActivity;
import com.cymevio.renhe.network.progress.AdsImageManager;
import com.cymevio.renhe.model.news.News;
import com.cymevio.renhe.widget.CircleProgressView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class SplashAdActivity extends BaseActivity {
    private Handler handler;

    /**
     * The context must be an Activity, because it is cast for overridePendingTransition(0, 0).
     * That call turns off the transition animation, so the ad replaces the splash without a
     * visible switch.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SplashAdActivity.class));
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView ivAdvertisement = (ImageView) findViewById(R.id.ivAdvertisement);
        CircleProgressView jumpView = (CircleProgressView) findViewById(R.id.jumpView);

        handler = new Handler();
        AdsImageManager manager = new AdsImageManager(this);
        final Runnable starter = new Runnable() {
            @Override
            public void run() {
                MainActivity.start(SplashAdActivity.this);
            }
        };
        if (manager.isSplashImageExist()) {
            // NO_CACHE makes Picasso read the file itself instead of a copy in memory, so an image
            // saved again under the same file shows its new content.
            Picasso.with(getApplicationContext())
                    .load(manager.getLastSavedImageFile())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(ivAdvertisement);
            jumpView.setVisibility(View.VISIBLE);
            // Auto-advance fires after 5100 ms. Both click handlers remove this callback first so
            // MainActivity is not started twice; onDestroy removes it too.
            handler.postDelayed(starter, 5100);

            // Skipping stops the jump view's animator before starting the main screen.
            jumpView.setOnClickListener(v -> {
                handler.removeCallbacks(starter);
                jumpView.stopAnimator();
                MainActivity.start(SplashAdActivity.this);
            });
            final Intent homeIntent = new Intent(this, MainActivity.class);
            ivAdvertisement.setOnClickListener(v -> {
                // A tap does nothing when no link is saved, and the timer keeps running. Otherwise
                // the prefix decides: an http link opens a detail screen built from a News holding
                // only that link, a csl link opens whatever activity resolves it as ACTION_VIEW,
                // and any other text just starts the main screen.
                String action = manager.getSavedImageHref();
                if (!TextUtils.isEmpty(action)) {
                    handler.removeCallbacks(starter);
                    // This also matches "https". homeIntent goes under the detail screen, so going
                    // back from the ad page lands on MainActivity; the ad page itself closes.
                    if (action.startsWith("http")) {
                        final Intent intent = new Intent(SplashAdActivity.this, NewsDetailActivity.class);
                        News news = new News();
                        news.links = action;
                        intent.putExtra(NewsDetailActivity.EXTRA_NEWS, news);
                        intent.putExtra(NewsDetailActivity.EXTRA_NEWS_TITLE, "广告");
                        startActivities(new Intent[]{homeIntent, intent});
                    } else if (action.startsWith("csl")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(action));
                        // Nothing is started when no installed activity can handle the link, and
                        // the ad screen still finishes below.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivities(new Intent[]{homeIntent, intent});
                        }
                    } else {
                        MainActivity.start(SplashAdActivity.this);
                    }
                    finish();
                }
            });
        } else {
            // Without a saved image there is nothing to show, so the main screen starts straight
            // away.
            MainActivity.start(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the ad, e.g. by Back, drops the pending auto-advance: no home screen opens later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
