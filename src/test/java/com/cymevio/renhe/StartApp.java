/*
 * Boots the app under Robolectric with native graphics the way a launcher tap would. It starts
 * StandInServer, resolves the package's launch intent to an activity class, builds that activity,
 * then follows each activity it starts until MainActivity is reached or nothing more is started.
 * After running the main looper for a set wall-clock time, it prints the visible view tree and
 * renders the decor view into a PNG.
 */
package com.cymevio.renhe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.renhe.feature.main.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * Starts the app as a phone would: the stand-in server, then the manifest's launcher, then the screen it leads to.
 * Not matched by surefire's default includes; run it with `mvn -B test -Dtest=StartApp [-Dapp.seconds=N]`.
 * Prints the view tree and writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + StandInServer.start());
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage looks up the manifest's launcher activity; with none declared
        // it gives null and the next line throws NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // One second of main-looper time lets the launcher's delayed hand-off run, so its started
        // intent is recorded before it is read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The launcher hands on to the next screen by an intent, as on a phone.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(nextCls, next).setup();
            activity = controller.get();
            // MainActivity ends the chain: intents it starts itself are not followed, so the
            // screenshot shows the main screen.
            next = nextCls == MainActivity.class ? null : shadowOf(activity).getNextStartedActivity();
        }
        // app.seconds is a system property in seconds, default 3; -Dapp.seconds=10 gives 10,000
        // ms. Each turn advances the looper by 100 ms and sleeps 50 ms of real time, so background
        // threads can post their results to the main thread.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 3);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        View decor = activity.getWindow().getDecorView();
        dump(decor, "");
        // The decor view is measured and laid out by setup(), and its size sets the bitmap's size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screenshot: target/app-start.png");
    }

    private static void dump(View v, String indent) {
        // A hidden view, or one with no part on screen, is skipped together with its whole
        // subtree, so the dump lists only what a user would see.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        String id = "";
        try {
            // An id of 0 or less (View.NO_ID is -1) prints nothing; a positive id with no resource
            // entry throws NotFoundException, which is caught below.
            id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            // an id made in code has no name
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
