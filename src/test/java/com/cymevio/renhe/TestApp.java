package com.cymevio.renhe;

import com.cymevio.renhe.manager.UserManager;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of App (by its name) and creates it anew for each test. Picasso, UserManager
 * and EventBus keep one instance for the whole JVM (Picasso refuses a second one; UserManager keeps the first
 * app's preferences; EventBus keeps earlier screens subscribed), so they are cleared before App sets them going
 * again, as on a new start of the app.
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
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
