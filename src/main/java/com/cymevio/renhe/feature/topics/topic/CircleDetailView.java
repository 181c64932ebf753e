/*
 * Callbacks the topic detail presenter uses to hand results to the screen; onFail is the shared
 * failure signal for most requests.
 */
package com.cymevio.renhe.feature.topics.topic;

import com.cymevio.renhe.feature.base.MvpView;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.topic.TopicReply;

import java.util.List;

public interface CircleDetailView extends MvpView{
    void onSuccess(CircleModel circleModel);

    void deleteComment(Response response);

    void goShare(Response response);

    void goPraise(Response response);

    void replyTopicSuccess(Response response);

    void onFail();

    void deleteTopicSuccess(Response response);

    void setIsTopSuccess(Response response);
    /**
     * Receives the next page of replies for appending.
     */
    void loadMore(List<TopicReply> rows);
}
