/*
 * Describes one news row in an Epoxy list. It holds a news item and a click listener, both set
 * through chained setters, and inflates the news item layout. On bind it fills the title, time and
 * image from the item and forwards row clicks to the listener.
 */
package com.cymevio.renhe.feature.match.news;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.match.MatchNews;

class MatchNewsModel extends EpoxyModelWithHolder<MatchNewsModel.MatchNewsHolder> {

    @Nullable
    private OnItemClickListener<MatchNews> onItemClickListener;
    @Nullable
    private MatchNews matchNews;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_match_news;
    }

    @Override
    protected MatchNewsHolder createNewHolder() {
        return new MatchNewsHolder();
    }

    @Override
    public void bind(MatchNewsHolder holder) {
        super.bind(holder);
        // bind reads matchNews without a null check, so setData must be called before the model is
        // added.
        holder.title.setText(matchNews.title);
        holder.time.setText(matchNews.newsTime);
        // The logo loads into the image view, sized to fit it, and a placeholder shows until the
        // load finishes.
        ImageLoader.getInstance().load(matchNews.logo).fit()
                .placeHolder(R.drawable.holder_logo_white).into(holder.news);
        // The click lambda captures this model's item, so each row reports its own item; with no
        // listener set, a click does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(matchNews, v);
            }
        });
    }

    public MatchNewsModel setData(MatchNews matchNews) {
        this.matchNews = matchNews;
        return this;
    }

    static class MatchNewsHolder extends NsgEpoxyHolder {
        @BindView(R.id.itemView)
        RelativeLayout itemView;
        @BindView(R.id.tv_news_title)
        TextView title;
        @BindView(R.id.tv_news_time)
        TextView time;
        @BindView(R.id.iv_news)
        ImageView news;
    }

    MatchNewsModel itemClickListener(OnItemClickListener<MatchNews> listener) {
        onItemClickListener = listener;
        return this;
    }

}
