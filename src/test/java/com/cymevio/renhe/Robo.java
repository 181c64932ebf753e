package com.cymevio.renhe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import standin.server.StandInServer;

/**
 * Shared steps of the tests: the stand-in server, waiting on the io threads while the main looper runs, and taps.
 */
public final class Robo {

    private Robo() {
    }

    /** Starts the stand-in server (once per JVM) with its data reloaded from the data file. */
    public static void server() {
        StandInServer.start();
        StandInServer.reset();
    }

    /**
     * Runs the main looper frame by frame until the condition holds, or fails after thirty seconds: the tasks due
     * now (a bounded number, since a pull-to-refresh header's scroller posts itself again at the same instant),
     * then the clock 16 ms on, so delayed work on other threads (Picasso's batches) comes due as on a phone.
     */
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
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in as a user does: the login screen, phone and password typed, 登录 tapped; waits until the profile
     * has come from the server.
     */
    public static void login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_next).performClick();
        until("the login", () -> UserManager.getInstance().isLogin()
                && UserManager.getInstance().getUser().nickName != null);
    }

    /**
     * A tap as a user makes it. ButterKnife takes one click per main-looper turn (a static flag that a posted
     * task sets back); a test taps faster than frames pass, so the flag is set back first, as the next frame would.
     */
    public static void tap(View view) {
        enableTaps();
        view.performClick();
    }

    /** Sets ButterKnife's click flag back on. */
    static void enableTaps() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
