// Stand-in for the Umeng analytics SDK (com.umeng.analytics), a vendor service that can't run here: only the
// members this app calls. Events are written to the log instead of being sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }
}
