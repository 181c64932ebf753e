package com.cymevio.renhe.feature.news;

import com.cymevio.renhe.Robo;

import java.time.Duration;

/**
 * Frames of the main looper (Robo.until).
 */
public final class Frames {

    private Frames() {
    }

    /** Runs frames for a while of the looper's clock. */
    public static void run(Duration time) {
        long frames = time.toMillis() / 16;
        int[] n = {0};
        Robo.until("frames", () -> ++n[0] >= frames);
    }
}
