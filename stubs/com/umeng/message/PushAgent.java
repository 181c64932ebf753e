// Stand-in for the Umeng push SDK (com.umeng.message), a vendor service that can't run here: only the members
// this app calls. It keeps the device token and the on/off state in the app's preferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private static final String PREFS = "umeng_push";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ENABLED = "enabled";

    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The agent of context's app. The state lives in the preferences, so a new agent each time
     * reads the same token; none is kept in a static field, which would outlive the app under test.
     */
    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    /** This install's device token: made once, then the same on every call. */
    public String getRegistrationId() {
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    /** Turns push on; callback may be null. */
    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    /** Turns push off; callback may be null. */
    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    /** Whether push is on (on until disabled). Read by tests. */
    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    private void setEnabled(boolean enabled, IUmengCallback callback) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
