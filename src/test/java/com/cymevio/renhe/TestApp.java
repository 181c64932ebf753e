package com.cymevio.renhe;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of App (by its name) and creates it anew for each test. Picasso keeps one
 * instance for the whole JVM and refuses a second one, so it is cleared before App sets its own again.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
