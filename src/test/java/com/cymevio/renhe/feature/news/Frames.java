package com.cymevio.renhe.feature.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper frame by frame: the tasks due now (a bounded number), then the clock 16 ms on. Robo.until
 * idles the looper in one go, which never ends while a pull-to-refresh header animates: its scroller posts itself
 * again at the same instant until the clock moves.
 */
public final class Frames {

    private Frames() {
    }

    /** Runs frames until the condition holds, or fails after thirty seconds (six tests may share two cores). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            for (int i = 0; i < 200 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps a view bound by ButterKnife's @OnClick. Its listener ignores taps until the main looper has run the task
     * its last tap posted; a tap at the end of an earlier test leaves that task unrun and its static flag off, so the
     * flag is set back on first.
     */
    public static void tap(View view) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Runs frames for a while of the looper's clock. */
    public static void run(Duration time) {
        long frames = time.toMillis() / 16;
        int[] n = {0};
        until("frames", () -> ++n[0] >= frames);
    }
}
