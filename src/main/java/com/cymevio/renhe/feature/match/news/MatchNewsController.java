/*
 * Turns a list of match news items into one clickable row model per item, or into a single
 * empty-state model when the list is null. The fragment passes the list and a context to setData,
 * then requests a model build.
 */
package com.cymevio.renhe.feature.match.news;

import android.content.Context;

import com.cymevio.renhe.epoxy.NsgEpoxyController;
import com.cymevio.renhe.feature.match.DataEmptyModel;
import com.cymevio.renhe.feature.news.NewsDetailActivity;
import com.cymevio.renhe.model.match.MatchNews;
import com.cymevio.renhe.model.news.News;

import java.util.List;

class MatchNewsController extends NsgEpoxyController {

    private List<MatchNews> data;
    private Context context;
    private News news;

    @Override
    protected void buildModelsImpl() {
        // An empty but non-null list builds no models at all, not even the empty-state row.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                new MatchNewsModel()
                        .setData(data.get(i))
                        .itemClickListener((matchNews, view) -> {
                            // A click builds a fresh News that carries only the item's links and
                            // opens the detail screen with it under a fixed title string.
                            news = new News();
                            news.links = matchNews.links;
                            NewsDetailActivity.start(context, news, "精彩瞬间");
                        })
                        .id(i)
                        .addTo(this);
            }

        } else {
            new DataEmptyModel()
                    .id(0)
                    .addTo(this);
        }

    }

    void setData(List<MatchNews> data, Context context) {
        this.data = data;
        this.context = context;
    }
}
