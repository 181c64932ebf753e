/*
 * Holds the six results of the detail page request that initCircleData zips together. Five fields
 * are the unwrapped tag payloads; isPraise keeps the whole Response. The presenter builds one
 * instance per successful load and passes it to the view's onSuccess.
 */
package com.cymevio.renhe.feature.topics.topic;

import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.topic.TopicAdminUser;
import com.cymevio.renhe.model.topic.TopicDetail;
import com.cymevio.renhe.model.topic.TopicImages;
import com.cymevio.renhe.model.topic.TopicPraiseUser;
import com.cymevio.renhe.model.topic.TopicReply;

import java.util.List;

class CircleModel {

    TopicDetail topicDetail;
    List<TopicReply> topicReply;
    TopicImages topicImages;
    List<TopicAdminUser> adminUser;
    List<TopicPraiseUser> praiseUser;
    Response isPraise;

    CircleModel(TopicDetail topicDetail,
              List<TopicReply> topicReply,
              TopicImages topicImages,
              List<TopicAdminUser> adminUser,
              List<TopicPraiseUser> praiseUser,
              Response isPraise) {
        this.topicDetail = topicDetail;
        this.topicReply = topicReply;
        this.topicImages = topicImages;
        this.adminUser = adminUser;
        this.praiseUser = praiseUser;
        this.isPraise = isPraise;
    }
}
