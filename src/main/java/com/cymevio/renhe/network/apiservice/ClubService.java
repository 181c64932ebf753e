/*
 * Declares the club calls: yearly poster lists and details, player and coach lists for a year, and
 * following players. Unlike the circle and topic services, paging here travels in page-num and
 * page-row query parameters, with the page-row value passed as a String.
 */
package com.cymevio.renhe.network.apiservice;

import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.club.Coach;
import com.cymevio.renhe.model.club.Player;
import com.cymevio.renhe.model.club.PosterList;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ClubService {

    /**
     * 获取海报列表
     * @return
     */
    @GET("common-mix/picture-mark")
    Observable<Response<PosterList>> getPosterList(@Query("year") String year, @Query("page-num") int pageNum, @Query("page-row") String pageSize);

    /**
     * 获取海报详情
     * @return
     */
    @GET("common-mix/picture-mark/{posterId}")
    Observable<Response> getPosterDetail(@Path("posterId") String posterId);

    /**
     * 获取球员列表
     * @return
     */
    @GET("common-unionclub/unionclub/player-history")
    Observable<Response<List<Player>>> getPlayerList(@Query("year") String year, @Query("typeIds") String typeIds);


    /**
     * 获取教练列表
     * @param year
     * @return
     */
    @GET("common-unionclub/unionclub/coach")
    Observable<Response<List<Coach>>> getCoachList(@Query("year") String year);


    /**
     * 关注
     * @param userId
     * @param playerId
     * @return
     */
    @POST("common-unionclub/unionclub/attentionplayer/{userId}/{playerId}")
    Observable<Response> focus(@Path("userId") String userId, @Path("playerId") String playerId);

    /**
     * 取消关注
     * @param userId
     * @param playerId
     * @return
     */
    @POST("common-unionclub/unionclub/cancelattentionplayer/{userId}/{playerId}")
    Observable<Response> unFocus(@Path("userId") String userId, @Path("playerId") String playerId);

    /**
     * 获取关注列表
     * @param userId
     * @return
     */
    @GET("common-unionclub/unionclub/getuserplayerrelation/{userId}")
    Observable<Response<List<Player>>> getFocusList(@Path("userId") String userId, @Query("year") String year);
}
