/*
 * Loads the news tab data and reports it to the view. A full load runs three requests one after
 * another: the first news page, then the carousel, then the ads. Only the news request can end in
 * onFail; a failing carousel or ad request still moves on with whatever list was stored before.
 * Loading more fetches the requested page and merges it with the articles already held, so the
 * view always receives the whole list.
 */
package com.cymevio.renhe.feature.news;

import com.cymevio.renhe.feature.base.MvpPresenter;
import com.cymevio.renhe.model.news.NewsAd;
import com.cymevio.renhe.model.news.NewsListData;
import com.cymevio.renhe.model.news.Roll;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.util.Logger;

import java.util.List;

class NewsPresenter extends MvpPresenter<NewsView> {
    private NewsListData newsListData;

    private List<Roll> rollList;
    private List<NewsAd> adList;

    NewsPresenter(NewsView view) {
        super(view);
    }

    /**
     * index is the page number taken from the controller. The type argument 0 is the same one used
     * for the first page.
     */
    void loadMoreNews(int index) {
        RestClient.getInstance()
                .getNewsService()
                .getNewsByType(0, index)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    if (response.success) {
                        // prepend the already loaded items to the new page
                        response.tag.data.addAll(0, newsListData.data);
                        // The merged page becomes the current one: its paging fields describe the
                        // newly loaded page, while its data holds every article so far. The
                        // carousel and ads are reused from the last full load.
                        newsListData = response.tag;
                        getView().onLoadMore(newsListData, rollList, adList);
                    } else {
                        getView().onFail();
                    }
                }, throwable -> {
                    Logger.w(throwable);
                    getView().onFail();
                });
    }

    void showNewsList() {
        RestClient.getInstance()
                .getNewsService()
                .getNewsByType(0, 1)
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    if (response.success) {
                        newsListData = response.tag;
                        getRolls();
                    } else {
                        getView().onFail();
                    }
                }, throwable -> {
                    Logger.w(throwable);
                    getView().onFail();
                });
    }

    void getRolls() {
        RestClient.getInstance()
                .getNewsService()
                .getRolls()
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    if (response.success) {
                        rollList = response.tag;
                    }
                    // The ads are requested whether or not the carousel loaded, so the chain
                    // always reaches the view.
                    getAds();
                }, throwable -> {
                    Logger.w(throwable);
                    getAds();
                });
    }

    void getAds() {
        RestClient.getInstance()
                .getNewsService()
                .getNewsAds()
                .compose(bindToLifecycle())
                .subscribe(response -> {
                    if (response.success) {
                        adList = response.tag;
                    }
                    // Both the success and the error path report success with the news page. A
                    // failed ad request leaves adList as it was, which is null until the first
                    // successful load.
                    getView().onSuccess(newsListData, rollList, adList);
                }, throwable -> {
                    getView().onSuccess(newsListData, rollList, adList);
                    Logger.w(throwable);
                });
    }


}
