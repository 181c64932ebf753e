/*
 * Keeps a few app-wide values in local preferences and formats the current clock time. The
 * first-launch flag goes through the default SharedPreferences. The splash image address and its
 * link target go through Prefser, and each save removes the old key before putting the new value.
 * Every getter falls back to false or an empty string when nothing was stored.
 */
package com.cymevio.renhe.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.github.pwittchen.prefser.library.rx2.Prefser;

import java.util.Calendar;

public class PrefUtils {

    private static final String PREF_HAVE_OPEN_APP = "pref_have_open_app";

    private static final String PREF_SPLASH_IMAGE_URL = "pref_splash_image_url";
    private static final String PREF_SPLASH_IMAGE_HREF = "pref_splash_image_href";

    private PrefUtils() {
    }

    /**
     * Reads false until markHaveOpenApp has stored true; apply() writes to disk in the background,
     * but later reads in the same process already see the new value.
     */
    public static boolean haveOpenApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_HAVE_OPEN_APP, false);
    }

    public static void markHaveOpenApp(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_HAVE_OPEN_APP, true).apply();
    }

    /**
     * Builds a label like "今天9:05": the minute is padded to two digits by hand, while the hour is
     * left unpadded.
     */
    public static String getTime(){
        String minute = "";
        String time = "";
        Calendar ca = Calendar.getInstance();
        if(ca.get(Calendar.MINUTE)<10){
            minute = "0"+String.valueOf(ca.get(Calendar.MINUTE));
        }else {
            minute = String.valueOf(ca.get(Calendar.MINUTE));
        }
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        time = "今天"+hour+":"+minute;
        return time;
    }

    public static void saveSplashImageUrl(Context context, String url) {
        Prefser prefser = new Prefser(context);
        prefser.remove(PREF_SPLASH_IMAGE_URL);
        prefser.put(PREF_SPLASH_IMAGE_URL, url);
    }

    public static String getLastSplashImageUrl(Context context) {
        Prefser prefser = new Prefser(context);
        return prefser.get(PREF_SPLASH_IMAGE_URL, String.class, "");
    }

    public static void saveSplashImageHref(Context context, String url) {
        Prefser prefser = new Prefser(context);
        prefser.remove(PREF_SPLASH_IMAGE_HREF);
        // A null link is stored as an empty string, so the getter returns the same value for "no
        // link" as for "never saved".
        prefser.put(PREF_SPLASH_IMAGE_HREF, url == null ? "" : url);
    }

    public static String getLastSplashImageHref(Context context) {
        Prefser prefser = new Prefser(context);
        return prefser.get(PREF_SPLASH_IMAGE_HREF, String.class, "");
    }

}
