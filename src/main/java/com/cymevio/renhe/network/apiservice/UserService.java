/*
 * Declares the user-account and system-message HTTP endpoints as a Retrofit interface, where each
 * method describes one request and returns an RxJava Observable that emits the parsed Response
 * once subscribed. Phone numbers and verification codes travel as URL path segments, passwords as
 * form fields, and the device identifier or session token as headers. Login-style calls wrap
 * LoginInfo, profile lookups wrap User, and calls whose payload is not read use the raw Response
 * type.
 */
package com.cymevio.renhe.network.apiservice;

import com.google.gson.JsonObject;
import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.auth.LoginInfo;
import com.cymevio.renhe.model.user.MessageList;
import com.cymevio.renhe.model.user.User;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {

    @FormUrlEncoded
    @POST("common-user/users/register/{mobileNum}/{checkCode}")
    Observable<Response<LoginInfo>> register(@Header("equipmentnum") String equipmentnum,
                                             @Path("mobileNum") String mobileNum,
                                             @Field("password") String password,
                                             @Path("checkCode") String checkCode);

    /**
     * Asks the server to text a code to the phone; that code is later passed as checkCode to
     * register, resetPassword, validateCode, resetPhone or bindPhone.
     */
    @POST("common-user/users/sendcode/{mobileNum}")
    Observable<Response> sendCode(@Path("mobileNum") String phone);

    @FormUrlEncoded
    @POST("common-user/users/resetpassword/{mobileNum}/{checkCode}")
    Observable<Response> resetPassword(@Header("equipmentnum") String userIdentify, @Path("mobileNum") String phone, @Field("password") String password, @Path("checkCode") String code);

    @POST("common-user/users/validatemobile/{mobileNum}")
    Observable<Response> validatePhone(@Path("mobileNum") String phone);

    @POST("common-user/users/validatecode/{mobileNum}/{checkCode}")
    Observable<Response> validateCode(@Path("mobileNum") String phone, @Path("checkCode") String checkCode);

    /**
     * Password login with the phone in the path, the password as a form field and the device id as
     * a header, returning LoginInfo like register and ssoLogin.
     */
    @FormUrlEncoded
    @POST("common-user/users/login/{mobileNum}")
    Observable<Response<LoginInfo>> phoneLogin(@Header("equipmentnum") String equipmentnum, @Path("mobileNum") String phone, @Field("password") String password);

    /**
     * All five provider credentials sit in the path, so each must be non-null, and Retrofit
     * URL-encodes each value as a single segment.
     */
    @POST("common-user/users/authorizedlogin/v2/{authorizedtypeid}/{openid}/{unionid}/{accesstoken}/{refreshtoken}")
    Observable<Response<LoginInfo>> ssoLogin(@Header("equipmentnum") String equipmentNum,
                                             @Path("authorizedtypeid") String authorizedtypeid,
                                             @Path("openid") String openid,
                                             @Path("unionid") String unionid,
                                             @Path("accesstoken") String accesstoken,
                                             @Path("refreshtoken") String refreshtoken);

    /**
     * This call and the later ones that take a token header identify the signed-in user by that
     * token instead of by phone number.
     */
    @POST("common-user/users/logout")
    Observable<Response> logout(@Header("token") String token);

    @POST("common-user/users/tokenlogin")
    Observable<Response> tokenLogin(@Header("token") String token);

    /**
     * The body is whatever JsonObject the caller builds, so the set of profile fields sent depends
     * entirely on the caller.
     */
    @PUT("common-user/users/completeinfo")
    Observable<Response> update(@Header("token") String token, @Body JsonObject json);

    @POST("common-user/users/getuserbyid/{userId}")
    Observable<Response<User>> userInfo(@Path("userId") String userId);

    @POST("common-user/users/getuserbytoken")
    Observable<Response<User>> userInfoByToken(@Header("token") String token);

    @POST("common-user/users/validatetoken")
    Observable<Response> validateToken(@Header("token") String token);

    @FormUrlEncoded
    @POST("common-user/users/resetmobile/{mobileNum}/{checkCode}")
    Observable<Response> resetPhone(@Header("token") String token, @Path("mobileNum") String phone, @Field("password") String password, @Path("checkCode") String code);

    @FormUrlEncoded
    @POST("common-user/users/binduser/{mobileNum}/{checkCode}")
    Observable<Response> bindPhone(@Header("token") String token, @Path("mobileNum") String phone, @Field("password") String password, @Path("checkCode") String code);

    @POST("common-user/users/sendfeedback")
    Observable<Response> sendFeedback(@Header("token") String token, @Body JsonObject feedback);

    /**
     * Pages through system messages; a null pageNo makes Retrofit leave the query parameter out.
     */
    @GET("common-mix/message/system/{userId}")
    Observable<Response<MessageList>> getMsgList(@Path("userId") String userId, @Query("pageNo") Integer pageNo);

    /**
     * Marks a single notice read with POST, while markAllRead uses PUT on the same path prefix
     * without a notice id.
     */
    @POST("common-mix/message/system/{noticeId}/{userId}")
    Observable<Response> markRead(@Path("noticeId") String noticeId, @Path("userId") String userId);

    @PUT("common-mix/message/system/{userId}")
    Observable<Response> markAllRead(@Path("userId") String userId);

    @FormUrlEncoded
    @POST("common-user/users/modifypassword")
    Observable<Response> modifyPassword(@Header("token") String token, @Field("oldpassword") String pswd, @Field("newpassword") String newPswd);
}
