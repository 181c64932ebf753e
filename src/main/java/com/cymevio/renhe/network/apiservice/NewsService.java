/*
 * Declares the news calls: lists by type and page, detail by id, ads and focus images. view_type=1
 * is fixed in most paths, and every path starts with '/', so it resolves from the server host
 * root.
 */
package com.cymevio.renhe.network.apiservice;

import com.cymevio.renhe.model.Response;
import com.cymevio.renhe.model.news.News;
import com.cymevio.renhe.model.news.NewsAd;
import com.cymevio.renhe.model.news.NewsListData;
import com.cymevio.renhe.model.news.Roll;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NewsService {

    /**
     * 获取资讯（排除小程序）
     * @param newsType
     * @param page
     * @return
     */
    @GET("/newsserver/news/{newsType}?view_type=1")
    Observable<Response<NewsListData>> getNewsByType(@Path("newsType") int newsType, @Query("pageNo") int page);

    /**
     * 获取新闻详情
     * @param newsId
     * @return
     */
    @GET("/newsserver/newsbyid/{newsId}?view_type=1")
    Observable<Response<News>> getNewsDetail(@Path("newsId") String newsId);

    /**
     * 获取新闻Ads
     * @return
     */
    @GET("/newsserver/advert")
    Observable<Response<List<NewsAd>>> getNewsAds();

    /**
     * 获取焦点图数据
     * @return
     */
    @GET("/newsserver/roll/5?view_type=1")
    Observable<Response<List<Roll>>> getRolls();

}
