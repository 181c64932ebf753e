/*
 * Declares the ranking, score and schedule lookups by league type and year. Every path starts with
 * '/', so Retrofit resolves it from the host root and drops any path segment in the server URL.
 */
package com.cymevio.renhe.network.apiservice;

import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.data.ClubRankData;
import com.cymevio.renhe.model.data.PlayerRankData;
import com.cymevio.renhe.model.match.MatchData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * League type is a path segment in getLeagueRank and getSchedule but a league-type query in the
 * shooter and assist calls. For example, getShootRank(2, y) requests
 * /common-unionclub/unionclub/shoot-rank/?league-type=2&year=y.
 */
public interface DataService {

    /**
     * 联赛排行榜
     * @return
     */
    @GET("/common-unionclub/unionclub/data-league-rank-club/{league-type}")
    Observable<Response<List<ClubRankData>>> getLeagueRank(@Path("league-type") int type, @Query("year") int year);

    /**
     * 冠亚赛排行榜
     * @return
     */
    @GET("/common-unionclub/unionclub/data-score/{leagueSubType_id}")
    Observable<Response<List<MatchData>>> getLeagueACLRank(@Path("leagueSubType_id") int id, @Query("year") int year);

    /**
     * 射手
     * @return
     */
    @GET("/common-unionclub/unionclub/shoot-rank/")
    Observable<Response<List<PlayerRankData>>> getShootRank(@Query("league-type") int type, @Query("year") int year);

    /**
     * 助攻
     * @return
     */
    @GET("/common-unionclub/unionclub/assist-rank/")
    Observable<Response<List<PlayerRankData>>> getAssistRank(@Query("league-type") int type, @Query("year") int year);

    /**
     * 赛程
     */
    @GET("/common-unionclub/unionclub/league-match/{league-type}")
    Observable<Response<List<MatchData>>> getSchedule(@Path("league-type") int type, @Query("year") int year);
}
