/*
 * Reports whether the device has an active, connected network by asking the system connectivity
 * service through the application context.
 */
package com.cymevio.renhe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check; needs the ACCESS_NETWORK_STATE permission.
 */
public class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network counts as not connected, just as a missing service does.
        return info != null && info.isConnected();
    }
}
