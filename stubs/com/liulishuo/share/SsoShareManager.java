// Stand-in for ShareLoginLib (com.liulishuo.share), WeChat/Weibo sign-in and sharing, a vendor service that
// can't run here: only the members this app calls.
package com.liulishuo.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.share.content.ShareContent;

/**
 * Shares to WeChat or Weibo. This stand-in keeps the last request (readable by tests) and reports
 * success on the main thread, as the other app does when the user completes the share.
 */
public class SsoShareManager {
    private static String lastShareType;
    private static ShareContent lastShareContent;

    private SsoShareManager() {
    }

    /** type is "WEIXIN_FRIEND", "WEIXIN_FRIEND_ZONE" or "WEIBO_TIME_LINE". */
    public static void share(Activity activity, String type, ShareContent shareContent, ShareStateListener listener) {
        lastShareType = type;
        lastShareContent = shareContent;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSuccess();
            }
        });
    }

    /** Type of the last share, or null. For tests. */
    public static String getLastShareType() {
        return lastShareType;
    }

    /** Content of the last share, or null. For tests. */
    public static ShareContent getLastShareContent() {
        return lastShareContent;
    }

    /** Forgets the last share (static state outlives a test). For tests. */
    public static void clearLastShare() {
        lastShareType = null;
        lastShareContent = null;
    }

    /** The outcome of a share. Overrides call super. */
    public static class ShareStateListener {
        public void onSuccess() {
        }

        public void onError(String msg) {
        }
    }
}
