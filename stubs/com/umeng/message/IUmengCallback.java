// Stand-in for the Umeng push SDK (com.umeng.message), a vendor service that can't run here: only the members
// this app calls.
package com.umeng.message;

/** Result of PushAgent.enable / disable. */
public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
