// Stand-in for ShareLoginLib (com.liulishuo.share), WeChat/Weibo sign-in and sharing, a vendor service that
// can't run here: only the members this app calls.
package com.liulishuo.share;

import android.content.Context;

/**
 * Whether the WeChat and Weibo apps are on the device. This stand-in answers yes, so the app's share
 * and sign-in paths run; SsoShareManager and SsoLoginManager then play the other app's part.
 */
public class ShareLoginSDK {

    private ShareLoginSDK() {
    }

    public static boolean isWeiXinInstalled(Context context) {
        return true;
    }

    public static boolean isWeiBoInstalled(Context context) {
        return true;
    }
}
