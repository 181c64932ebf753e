/*
 * Stores itself in a static field, then initialises the REST client, image loader and user manager
 * with this application context, once per process.
 */
package com.cymevio.renhe;

import android.app.Application;

import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.network.RestClient;

/**
 * The application: sets the singletons going before any screen starts.
 */
public class App extends Application {

    private static App instance;

    /**
     * Null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RestClient.getInstance().init(this);
        ImageLoader.getInstance().init(this);
        UserManager.getInstance().init(this);
    }
}
