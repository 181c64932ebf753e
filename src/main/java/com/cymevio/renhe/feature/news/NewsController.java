/*
 * Turns the loaded news data into the ordered rows of the news list. setData flattens articles,
 * ads and the carousel list into dataList, and buildModelsImpl walks that list to emit one Epoxy
 * model per entry, followed by a closing footer. The carousel model built last is kept so the
 * fragment can start and stop its scrolling. The stored page data tells the paginator which page
 * to fetch next.
 */
package com.cymevio.renhe.feature.news;

import android.content.Context;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.model.news.News;
import com.cymevio.renhe.model.news.NewsAd;
import com.cymevio.renhe.model.news.NewsListData;
import com.cymevio.renhe.model.news.Roll;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import java.util.ArrayList;
import java.util.List;

class NewsController extends NsgEpoxyController {
    private News news;
    private RollModel rollModel;
    private Context context;
    private NewsListData newsListData;
    private List<Roll> rollList;
    private List<NewsAd> adList;
    /**
     * Mixed list of News, NewsAd and at most one List of Roll. The runtime type of each element
     * decides which model is built for that position.
     */
    private ArrayList<Object> dataList = new ArrayList<>();


    private NsgPtrLayout nsgPtrLayout;

    void setData(NsgPtrLayout nsgPtrLayout, Context context, NewsListData newsListData, List<Roll> rollList, List<NewsAd> adList) {
        this.newsListData = newsListData;
        this.rollList = rollList;
        this.adList = adList;
        this.context = context;
        this.nsgPtrLayout = nsgPtrLayout;
        dataList.clear();

        if (newsListData != null) {
            dataList.addAll(newsListData.data);
        }

        // One ad follows every five articles, up to the number of ads. Each ad goes to 5 + i * 6
        // because every earlier insertion shifts later positions by one. For 12 articles and 3
        // ads, slots is 2: ad 0 goes to index 5 and ad 1 to index 11. That gives five articles, an
        // ad, five articles, an ad and two articles, and the third ad is not shown.
        if (!(adList == null || adList.size() == 0) && dataList.size() >= 5) {
            for (int i = 0, slots = dataList.size() / 5; i < slots; i++) {
                if (i < adList.size()) {
                    dataList.add(5 + i * 6, adList.get(i));
                }
            }
        }

        if (!(rollList == null || rollList.size() == 0)) {
            // The carousel is put in front only after the ads are placed, so the ad positions are
            // counted over articles alone.
            dataList.add(0, rollList);
        }


    }

    @Override
    protected void buildModelsImpl() {
        for (int i = 0; i < dataList.size(); i++) {
            final int finalI = i;
            // Row positions double as model ids. A List entry can only be the carousel, since
            // setData adds no other list.
            if (dataList.get(i) instanceof List) {
                rollModel = new RollModel();
                rollModel.setData((List<Roll>) (dataList.get(i)), context, nsgPtrLayout)
                        .id(i)
                        .addTo(this);
            } else if (dataList.get(i) instanceof News) {
                new NewsModel().setData((News) (dataList.get(i))).itemClickListener((data, itemView) -> NewsDetailActivity.start(context, (News) dataList.get(finalI), "新闻详情")).id(i).addTo(this);
            } else if (dataList.get(i) instanceof NewsAd) {
                new AdModel().setData((NewsAd) (dataList.get(i)), context).itemClickListener((data, itemView) -> {
                    news = new News();
                    news.links = ((NewsAd) (dataList.get(finalI))).links;
                    NewsDetailActivity.start(context, news, "广告");
                }).id(i).addTo(this);
            }
        }

        // The footer uses id -1, so it cannot clash with the non-negative position ids of the
        // other rows.
        new DataNoMoreModel().id(-1L).addTo(this);

    }

    void startRoll() {
        if (rollModel != null) {
            rollModel.start();
        }
    }

    void stopRoll() {
        if (rollModel != null) {
            rollModel.stop();
        }
    }

    
    /**
     * Zero means there is no further page. The fragment's paginator checks for zero before
     * requesting more.
     */
    int getNextPageNumber() {
        return newsListData != null && newsListData.hasNext ? newsListData.next : 0;
    }
}
