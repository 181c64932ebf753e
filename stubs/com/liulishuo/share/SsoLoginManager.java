// Stand-in for ShareLoginLib (com.liulishuo.share), WeChat/Weibo sign-in and sharing, a vendor service that
// can't run here: only the members this app calls.
package com.liulishuo.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Signs in through WeChat or Weibo. This stand-in plays the user of the other app: without an
 * answer set by a test it reports that the user backed out (onCancel); with one it reports that
 * answer once as a success. Either way the callback comes on the main thread.
 */
public class SsoLoginManager {
    private static Answer nextAnswer;

    private SsoLoginManager() {
    }

    /** type is "WEIXIN" (or another platform name). */
    public static void login(Activity activity, String type, LoginListener listener) {
        final Answer answer = nextAnswer;
        nextAnswer = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (answer == null) {
                listener.onCancel();
            } else {
                listener.onSuccess(answer.accessToken, answer.uId, answer.expiresTime, answer.responseJson);
            }
        });
    }

    /**
     * Sets the answer of the next login, as the other app would give it after the user agrees.
     * responseJson is the platform's token reply (for WeChat: access_token, openid,
     * refresh_token, unionid). For tests.
     */
    public static void setNextAnswer(String accessToken, String uId, long expiresTime, String responseJson) {
        nextAnswer = new Answer(accessToken, uId, expiresTime, responseJson);
    }

    /** Releases what a login holds; also drops an answer not yet used. */
    public static void recycle() {
        nextAnswer = null;
    }

    /** The outcome of a login. Overrides call super. */
    public static class LoginListener {
        public void onSuccess(String accessToken, String uId, long expiresTime, String responseJson) {
        }

        public void onError(String message) {
        }

        public void onCancel() {
        }
    }

    private static class Answer {
        final String accessToken;
        final String uId;
        final long expiresTime;
        final String responseJson;

        Answer(String accessToken, String uId, long expiresTime, String responseJson) {
            this.accessToken = accessToken;
            this.uId = uId;
            this.expiresTime = expiresTime;
            this.responseJson = responseJson;
        }
    }
}
