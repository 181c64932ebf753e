/*
 * Sends a report for a topic, or for one reply in it, to the topic service and passes the outcome
 * back to the view. Both methods build the same JSON body from the reason and the current user's
 * id and differ only in the endpoint and whether replyId is sent. Each request is composed with
 * bindToLifecycle before subscribing.
 */
package com.cymevio.renhe.feature.topics.report;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.cymevio.renhe.feature.base.MvpPresenter;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.Logger;

class ReportPresenter extends MvpPresenter<ReportView> {
    /**
     * Both are built by ReportActivity; replyId is empty for topic reports.
     */
    private String topicId;
    private String replyId;

    ReportPresenter(@NonNull ReportView view, String topicId, String replyId) {
        super(view);
        this.topicId = topicId;
        this.replyId = replyId;
    }

    void reportTopic(String reason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("reason", reason);
        jsonObject.addProperty("reportUserId", UserManager.getInstance().getId());
        RestClient.getInstance()
                .getTopicService()
                .reportTopic(topicId, jsonObject)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    getView().onSuccess(response);
                }, throwable -> {
                    // A failure is logged and reported to the view; no retry is made.
                    Logger.e(throwable.getMessage());
                    getView().onFail();
                });
    }

    void reportFloor(String reason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("reason", reason);
        jsonObject.addProperty("reportUserId", UserManager.getInstance().getId());
        RestClient.getInstance()
                .getTopicService()
                .reportFloor(topicId, replyId, jsonObject)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    getView().onSuccess(response);
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                    getView().onFail();
                });
    }

}
