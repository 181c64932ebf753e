/*
 * Checks the splash screen against StandInServer across two starts. The first start, with no
 * picture saved, downloads the server's picture for later. The next start finds that picture and
 * hands on to SplashAdActivity.
 */
package com.cymevio.renhe.feature.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cymevio.renhe.Robo;
import com.cymevio.renhe.network.progress.AdsImageManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Robo.server();
    }

    @Test
    public void firstStartSavesTheServersPictureForTheNextStart() {
        AdsImageManager before = new AdsImageManager(RuntimeEnvironment.getApplication());
        // Holds only because Robolectric gives each test its own empty app data.
        assertFalse(before.isSplashImageExist());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The download runs off the main thread, so the test waits on the saved file rather than
        // on the activity.
        Robo.until("the start picture saved",
                () -> new AdsImageManager(RuntimeEnvironment.getApplication()).isSplashImageExist());

        // The next start finds the saved picture and leads to the ad page after its second.
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(next).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), started.getComponent().getClassName());
        AdsImageManager after = new AdsImageManager(RuntimeEnvironment.getApplication());
        assertTrue(after.isSplashImageExist());
        // The link saved with the picture is a web address.
        assertTrue(after.getSavedImageHref().startsWith("http"));
    }
}
