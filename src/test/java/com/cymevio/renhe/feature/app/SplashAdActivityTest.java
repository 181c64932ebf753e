/*
 * Tests the ad screen that a start shows once a splash picture has been saved: its skip ring, a
 * back press, and a tap on the picture. setUp runs a first SplashActivity start and waits until
 * the picture is saved, since the ad screen is built from that picture and its link.
 */
package com.cymevio.renhe.feature.app;

import static com.cymevio.renhe.Robo.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cymevio.renhe.R;
import com.cymevio.renhe.Robo;
import com.cymevio.renhe.feature.main.MainActivity;
import com.cymevio.renhe.feature.news.NewsDetailActivity;
import com.cymevio.renhe.model.news.News;
import com.cymevio.renhe.network.progress.AdsImageManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    private ActivityController<SplashAdActivity> controller;
    private SplashAdActivity ad;

    @Before
    public void setUp() {
        Robo.server();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robo.until("the start picture saved",
                () -> new AdsImageManager(RuntimeEnvironment.getApplication()).isSplashImageExist());
        // The controller is kept so a test can move the activity through pause, stop and destroy.
        controller = Robolectric.buildActivity(SplashAdActivity.class).setup();
        ad = controller.get();
    }

    @Test
    public void theSkipRingLeadsToTheMainScreen() {
        View ring = ad.findViewById(R.id.jumpView);
        assertEquals(View.VISIBLE, ring.getVisibility());
        tap(ring);
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheAdOpensNothingWhenItsTimeIsUp() {
        // Drops intents already recorded during setup, so only what follows the back press is
        // checked.
        shadowOf(ad).clearNextStartedActivities();
        ad.onBackPressed();
        controller.pause().stop().destroy();
        // Six seconds of looper time lets any delayed hand-off of the ad run after it has been
        // destroyed; the assert requires that none of them starts an activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(ad).getNextStartedActivity());
    }

    @Test
    public void aTapOnTheAdOpensItsPageAboveTheMainScreen() {
        // Runs the tasks posted during setup first, so the screen is settled before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(ad.findViewById(R.id.ivAdvertisement));
        // Both start at once, the detail on top of the main screen.
        Intent detail = shadowOf(ad).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        News news = (News) detail.getSerializableExtra(NewsDetailActivity.EXTRA_NEWS);
        // The detail page receives a News whose links field is the link saved with the picture.
        assertEquals(new AdsImageManager(ad).getSavedImageHref(), news.links);
        assertTrue(ad.isFinishing());
    }
}
