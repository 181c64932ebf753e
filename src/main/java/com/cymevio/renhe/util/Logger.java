/*
 * Writes error and warning entries to the Android log, under the fixed default tag or a tag the
 * caller passes; String.valueOf turns a null message into "null".
 */
package com.cymevio.renhe.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with a fixed default tag.
 */
public class Logger {

    private static final String TAG = "Renhe";

    private Logger() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
