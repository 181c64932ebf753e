/*
 * Declares the topic calls: detail, moderators, reporting, deleting, pinning, praise, replies and
 * images, then floor calls addressed by a reply id under the topic. Paths carry the topic id and,
 * where needed, the reply and comment ids, and a null @Path value makes Retrofit throw. Several
 * write calls take the token as a per-call header, which Retrofit omits when it is null. Deletes
 * are POSTs to a .../delete path with a JSON body rather than HTTP DELETE.
 */
package com.cymevio.renhe.network.apiservice;

import com.google.gson.JsonObject;
import com.cymevio.renhe.feature.topics.topic.Comment;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.topic.ReplyImageTopic;
import com.cymevio.renhe.model.topic.TopicAdminUser;
import com.cymevio.renhe.model.topic.TopicDetail;
import com.cymevio.renhe.model.topic.TopicImages;
import com.cymevio.renhe.model.topic.TopicPraise;
import com.cymevio.renhe.model.topic.TopicPraiseUser;
import com.cymevio.renhe.model.topic.TopicReply;
import com.cymevio.renhe.model.topic.floor.FloorBelowComment;
import com.cymevio.renhe.model.topic.floor.FloorContent;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * goPraise and isPraise share the praises path and differ only in POST versus GET, with isPraise
 * passing the user as an authorId query. getTopicReply lets the caller set both X-Page-Num and
 * X-Page-Row, so getTopicReply(2, 20, id) sends X-Page-Num: 2 and X-Page-Row: 20, while
 * getFloorComment sends only X-Page-Num. setIsTop is a PUT of a JSON body to the topic itself,
 * typed to return TopicDetail. replyTopic and sendComment post ReplyImageTopic and Comment
 * objects, which Gson serializes as the body.
 */
public interface TopicService {

    /*--------------------------------------
                        话题
    ---------------------------------------*/

    // 获取话题详情
    @GET("group/v1/topics/{topic_id}")
    Observable<com.cymevio.renhe.model.Response<TopicDetail>> getTopicDetail(@Path("topic_id") String topicId);

    // 获取话题版主
    @GET("group/v1/sections/admin-users")
    Observable<com.cymevio.renhe.model.Response<List<TopicAdminUser>>> getAdminUsers(@Query("section_id") String sectionId);

    // 举报话题
    @POST("group/v1/topics/{topic_id}/reports")
    Observable<com.cymevio.renhe.model.Response> reportTopic(@Path("topic_id") String topicId, @Body JsonObject body);

    // 删除话题
    @POST("group/v1/topics/{topic_id}/delete")
    Observable<com.cymevio.renhe.model.Response> deleteTopic(
            @Header("token") String token,
            @Path("topic_id") String topicId,
            @Body JsonObject user);

    // 设置为置顶
    @PUT("group/v1/topics/{topic_id}")
    Observable<com.cymevio.renhe.model.Response<TopicDetail>> setIsTop(
            @Header("token") String token,
            @Path("topic_id") String topicId,
            @Body JsonObject user);

    // 点赞列表
    @GET("group/v1/topics/{topic_id}/praised-users")
    Observable<com.cymevio.renhe.model.Response<List<TopicPraiseUser>>> getPraiseUser(@Path("topic_id") String topicId);

    // 点赞
    @POST("group/v1/topics/{topic_id}/praises")
    Observable<com.cymevio.renhe.model.Response<TopicPraise>> goPraise(@Path("topic_id") String topicId, @Body JsonObject userId);

    // 是否已点赞
    @GET("group/v1/topics/{topic_id}/praises")
    Observable<com.cymevio.renhe.model.Response> isPraise(@Path("topic_id") String topicId, @Query("authorId") String userId);

    // 话题回复
    @POST("group/v1/topics/{topic_id}/replys")
    Observable<com.cymevio.renhe.model.Response> replyTopic(@Header("token") String token, @Path("topic_id") String topicId, @Body ReplyImageTopic images);

    // 读取图片
    @GET("group/v1/topics/{topic_id}/images")
    Observable<com.cymevio.renhe.model.Response<TopicImages>> getTopicImages(@Path("topic_id") String topicId);

    // 获取回复列表
    @GET("group/v1/topics/{topic_id}/replys")
    Observable<com.cymevio.renhe.model.Response<List<TopicReply>>> getTopicReply(
            @Header("X-Page-Num") int pageNum,
            @Header("X-Page-Row") int pageRow,
            @Path("topic_id") String topicId);

    /*--------------------------------------
                        楼层
    ---------------------------------------*/

    // 发表楼层内评论
    @POST("group/v1/topics/{topic_id}/replys/{reply_id}/comments")
    Observable<com.cymevio.renhe.model.Response<FloorBelowComment>> sendComment(
            @Header("token") String token,
            @Path("topic_id") String topicId,
            @Path("reply_id") String replyId,
            @Body Comment comment);

    // 举报楼层
    @POST("group/v1/topics/{topic_id}/replys/{reply_id}/reports")
    Observable<com.cymevio.renhe.model.Response> reportFloor(@Path("topic_id") String topicId, @Path("reply_id") String replyId, @Body JsonObject body);


    // 删除楼层
    @POST("group/v1/topics/{topic_id}/replys/{reply_id}/delete")
    Observable<com.cymevio.renhe.model.Response> deleteFloor(
            @Header("token") String token,
            @Path("topic_id") String topicId,@Path("reply_id") String replyId,
            @Body JsonObject body);

    // 获取楼层详情
    @GET("group/v1/topics/{topic_id}/replys/{reply_id}")
    Observable<com.cymevio.renhe.model.Response<FloorContent>> getFloor(@Path("topic_id") String topicId, @Path("reply_id") String replyId);

    // 获取楼层内评论
    @GET("group/v1/topics/{topic_id}/replys/{reply_id}/comments")
    Observable<com.cymevio.renhe.model.Response<List<FloorBelowComment>>> getFloorComment(@Path("topic_id") String topicId, @Path("reply_id") String replyId, @Header("X-Page-Num") int pageNum);

    // 删除楼层内评论
    @POST("group/v1/topics/{topic_id}/replys/{reply_id}/comment/{comment_id}/delete")
    Observable<com.cymevio.renhe.model.Response> deleteComment(
            @Header("token") String token,
            @Path("topic_id") String topicId,
            @Path("reply_id") String replyId,
            @Path("comment_id") String commentId,
            @Body JsonObject body);
}
