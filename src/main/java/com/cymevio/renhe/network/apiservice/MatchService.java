/*
 * Declares per-match lookups keyed by an int matchId in the path, covering data, history, events,
 * statistics, lineup and news, plus a schedule query by year and month. Paths start with '/', so
 * they resolve from the server host root; the news call sits under a different top-level path from
 * the rest.
 */
package com.cymevio.renhe.network.apiservice;

import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.match.MatchData;
import com.cymevio.renhe.model.match.MatchEvent;
import com.cymevio.renhe.model.match.MatchHistoryListData;
import com.cymevio.renhe.model.match.MatchLineupData;
import com.cymevio.renhe.model.match.MatchNews;
import com.cymevio.renhe.model.match.MatchStat;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * getMatchHistory takes month as an Integer so it can be null, in which case Retrofit leaves out
 * the month parameter. For example, getMatchHistory(y, null) requests
 * /common-unionclub/unionclub/league-match?year=y, while year, an int, is always sent.
 */
public interface MatchService {
    /**
     * 赛程表查询
     *
     * @param year
     * @param month
     * @return
     */
    @GET("/common-unionclub/unionclub/league-match")
    Observable<Response<List<MatchData>>> getMatchHistory(@Query("year") int year, @Query("month") Integer month);

    /**
     * 数据页面匹配信息
     * @param id
     * @return
     */
    @GET("/common-unionclub/unionclub/league-match-data/{matchId}")
    Observable<Response<MatchData>> getMatchDataById(@Path("matchId") int id);

    /**
     * 赛况列表查询
     *
     * @param id
     * @return
     */
    @GET("/common-unionclub/unionclub/league-match-history/{matchId}")
    Observable<Response<MatchHistoryListData>> getMatchHistoryDataById(@Path("matchId") int id);

    /**
     * 比赛事件
     *
     * @param id
     * @return
     */
    @GET("/common-unionclub/unionclub/data-match-event/{matchId}")
    Observable<Response<List<MatchEvent>>> getMatchEventById(@Path("matchId") int id);

    /**
     * 技术统计
     *
     * @param id
     * @return
     */
    @GET("/common-unionclub/unionclub/data-match-stat/{matchId}")
    Observable<Response<List<MatchStat>>> getMatchStatById(@Path("matchId") int id);

    /**
     * 阵容
     *
     * @param id
     * @return
     */
    @GET("/common-unionclub/unionclub/data-match-line/{matchId}")
    Observable<Response<MatchLineupData>> getMatchLineupById(@Path("matchId") int id);

    /**
     * 比赛资讯
     *
     * @param id
     * @return
     */
    @GET("/renhe-individualization/club/news/gif/{matchId}")
    Observable<Response<List<MatchNews>>> getMatchNewsById(@Path("matchId") int id);


}
