package com.cymevio.renhe.feature.profile;

import android.view.View;

import java.lang.reflect.Field;

/**
 * A tap as a user makes it. ButterKnife takes one click per main-looper turn (a static flag that a posted
 * runnable sets back); a test taps faster than frames pass, and a test that ends between the two would leave
 * the flag off for the tests after it, so the flag is set back before each tap.
 */
public final class Taps {

    private Taps() {
    }

    public static void tap(View view) {
        ready();
        view.performClick();
    }

    /** Sets ButterKnife's click flag back, as the next frame would. */
    public static void ready() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
