/*
 * Declares the circle calls as Retrofit interface methods, each returning an Observable. They
 * cover section details, admins and topic lists for one section fixed in the paths, along with
 * posting, following, sharing, and the reply and @-mention message lists with their read flags.
 * Because retrofit2.Response is imported, the model Response is spelled out in full everywhere.
 * Methods whose type wraps the model Response in retrofit2.Response let callers read HTTP status
 * and headers as well as the parsed body; the rest emit only the body.
 */
package com.cymevio.renhe.network.apiservice;

import com.google.gson.JsonObject;
import com.cymevio.renhe.model.circle.Admin;
import com.cymevio.renhe.model.circle.Circle;
import com.cymevio.renhe.model.circle.Friend;
import com.cymevio.renhe.model.circle.MsgCount;
import com.cymevio.renhe.model.circle.ReplyMsg;
import com.cymevio.renhe.model.circle.Topic;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CircleService {


    /*--------------------------------------
            一般 话题、关注等操作
    ---------------------------------------*/
    // 获取分区信息
    @GET("group/v1/sections/15")
    Observable<com.cymevio.renhe.model.Response<Circle>> getCircleDetail();

    // 获取分区的所有管理员（包括版主）
    @GET("group/v1/sections/admin-users?section_id=15")
    Observable<com.cymevio.renhe.model.Response<List<Admin>>> getAdminListOfCircle();


    // 获取分区主题列表
    @Headers("X-Page-Row:10")
    @GET("group/v1/sections/15/topics?order_by=updatedAt")
    Observable<retrofit2.Response<com.cymevio.renhe.model.Response<List<Topic>>>> getTopicList(@Header("X-Page-Num") int pageNum);

    // 获取分区置顶话题
    @GET("group/v1/sections/15/topics?isTop=true&order_by=updatedAt")
    Observable<com.cymevio.renhe.model.Response<List<Topic>>> getTopTopics();

    // 获取当用户login后的分区话题列表
    @Headers("X-Page-Row:10")
    @GET("group/v1/topics")
    Observable<retrofit2.Response<com.cymevio.renhe.model.Response<List<Topic>>>> getAllTopics(@Header("X-Page-Num") int pageNum, @Query("user_id") String userId);

    // 发帖
    @POST("group/v1/sections/15/topics")
    Observable<com.cymevio.renhe.model.Response<Topic>> postTopic(@Header("token") String token, @Body Topic topic);

    // 获取关注列表
    @GET("group/v1/user-follows/{user_id}")
    Observable<com.cymevio.renhe.model.Response<List<Friend>>> getFocusList(@Path("user_id") String userId);

    // 获取被关注列表
    @GET("group/v1/user-follow-bys/{user_id}")
    Observable<com.cymevio.renhe.model.Response<List<Friend>>> getFocusedList(@Path("user_id") String userId);

    // 关注
    @POST("group/v1/user-follows/{target_id}")
    Observable<com.cymevio.renhe.model.Response> doFocus(@Path("target_id") String targetId, @Body JsonObject user);

    // 取消关注
    @DELETE("group/v1/user-follows/{user_id}/{target_id}")
    Observable<com.cymevio.renhe.model.Response> unFocus(@Path("user_id") String user, @Path("target_id") String targetId);

    // 分享成功
    @POST("group/v1/topics/{topic_id}/shares")
    Observable<com.cymevio.renhe.model.Response> shareSucc(@Path("topic_id") String topicId, @Body JsonObject userJson);

    /*--------------------------------------
                消息 @我的、回复的消息
    ---------------------------------------*/

    // 未读数量
    @GET("group/v1/message/unread-count/{user_id}")
    Observable<com.cymevio.renhe.model.Response<MsgCount>> unreadCount(@Path("user_id") String userId);

    // 获取回复列表（回复我的）
    @Headers("X-Page-Row:10")
    @GET("group/v1/message/comment-me/{user_id}")
    Observable<retrofit2.Response<com.cymevio.renhe.model.Response<List<ReplyMsg>>>> allReplyMsg(@Header("X-Page-Num") int pageNum, @Path("user_id") String userId);

    // 获取@我的列表
    @Headers("X-Page-Row:10")
    @GET("group/v1/message/at-me/{user_id}")
    Observable<retrofit2.Response<com.cymevio.renhe.model.Response<List<ReplyMsg>>>> allAtMsg(@Header("X-Page-Num") int pageNum, @Path("user_id") String userId);

    // 设置回复消息为已读
    @POST("group/v1/message/set-read/{msg_id}")
    Observable<com.cymevio.renhe.model.Response> setRead(@Path("msg_id") String msgId);

    // 设置回复消息全部已读
    @POST("group/v1/message/set-comment-me-all-read/{user_id}")
    Observable<com.cymevio.renhe.model.Response> setAllReplyRead(@Path("user_id") String userId);

    // 设置@我的消息全部已读
    @POST("group/v1/message/set-at-me-all-read/{user_id}")
    Observable<com.cymevio.renhe.model.Response> setAllAtRead(@Path("user_id") String userId);
}
