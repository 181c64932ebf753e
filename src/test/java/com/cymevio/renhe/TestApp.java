package com.cymevio.renhe;

import android.support.v4.content.FileProvider;

import com.cymevio.renhe.manager.UserManager;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric uses this in place of App (by its name) and creates it anew for each test. Picasso, UserManager,
 * EventBus, FileProvider and ButterKnife's taps keep their state for the whole JVM (Picasso refuses a second
 * instance; UserManager keeps the first app's preferences; EventBus keeps earlier screens subscribed; FileProvider
 * keeps the first app's folders; a tap turns taps off until the main looper runs again), so they are cleared
 * before App sets them going again, as on a new start of the app.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            Field userManager = UserManager.class.getDeclaredField("instance");
            userManager.setAccessible(true);
            userManager.set(null, null);
            Field eventBus = EventBus.class.getDeclaredField("defaultInstance");
            eventBus.setAccessible(true);
            eventBus.set(null, null);
            Field fileProviders = FileProvider.class.getDeclaredField("sCache");
            fileProviders.setAccessible(true);
            ((Map<?, ?>) fileProviders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robo.enableTaps();
        super.onCreate();
    }
}
