/*
 * Callbacks through which the news presenter reports a full load, a failed request or an extra
 * page. Each load passes the articles together with the carousel and ad lists.
 */
package com.cymevio.renhe.feature.news;

import com.cymevio.renhe.feature.base.MvpView;
import com.cymevio.renhe.model.news.NewsAd;
import com.cymevio.renhe.model.news.NewsListData;
import com.cymevio.renhe.model.news.Roll;

import java.util.List;

interface NewsView extends MvpView {

    void onSuccess(NewsListData newsListData, List<Roll> rollList, List<NewsAd> adList);

    void onFail();

    void onLoadMore(NewsListData newsListData, List<Roll> rollList, List<NewsAd> adList);

}
