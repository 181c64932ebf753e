package com.cymevio.renhe.feature.news;

import android.view.View;

import com.cymevio.renhe.Robo;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Frames of the main looper (Robo.until), and taps on ButterKnife-bound views.
 */
public final class Frames {

    private Frames() {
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
        Robo.until("frames", () -> ++n[0] >= frames);
    }
}
