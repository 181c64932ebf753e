/*
 * Epoxy model for one article row. setData stores the article and itemClickListener stores the tap
 * callback. bind then fills the row with the article's logo, title, formatted publish time and a
 * small icon for its type, and forwards taps, together with the article, to the callback.
 */
package com.cymevio.renhe.feature.news;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.Global;
import com.cymevio.renhe.model.news.News;
import com.cymevio.renhe.util.TimeHelper;

class NewsModel extends EpoxyModelWithHolder<NewsModel.NewsHolder> {
    private News data;
    @Nullable
    private OnItemClickListener<News> onItemClickListener;


    @Override
    protected int getDefaultLayout() {
        return R.layout.item_news;
    }

    @Override
    protected NewsHolder createNewHolder() {
        return new NewsHolder();
    }

    @Override
    public void bind(NewsHolder holder) {
        // data must be set before binding, because every displayed field is read from it.
        super.bind(holder);

        ImageLoader.getInstance()
                .load(data.logo)
                .fit().centerCrop()
                .placeHolder(R.drawable.holder_logo_white)
                .into(holder.ivNews);

        holder.tvTitle.setText(data.title);
        holder.tvTime.setText(TimeHelper.getFormattedTimeForDate(data.publishTime));

        // Each known type id maps to its own icon, and any other id falls back to the notice icon.
        // Every branch sets an image, so a recycled row never keeps the icon of the article it
        // showed before.
        switch (data.newsTypeId) {
            case Global.NEWS_TYPE_NOTICE:
                holder.ivType.setImageResource(R.drawable.ic_news_notice);
                break;
            case Global.NEWS_TYPE_GAME:
                holder.ivType.setImageResource(R.drawable.ic_news_game);
                break;
            case Global.NEWS_TYPE_TEAM:
                holder.ivType.setImageResource(R.drawable.ic_news_team);
                break;
            case Global.NEWS_TYPE_VIDEO:
                holder.ivType.setImageResource(R.drawable.ic_news_video);
                break;
            case Global.NEWS_TYPE_GIF:
                holder.ivType.setImageResource(R.drawable.ic_news_gif);
                break;
            default:
                holder.ivType.setImageResource(R.drawable.ic_news_notice);
                break;
        }

        // Setting the click listener on every bind replaces any listener left on a recycled holder
        // by a previous article.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data, v);
            }
        });
    }

    public NewsModel setData(News data) {
        this.data = data;
        return this;
    }

    NewsModel itemClickListener(OnItemClickListener<News> listener) {
        this.onItemClickListener = listener;
        return this;
    }

    static class NewsHolder extends NsgEpoxyHolder {
        @BindView(R.id.itemView)
        View itemView;
        @BindView(R.id.iv_news_type)
        ImageView ivType;
        @BindView(R.id.iv_news)
        ImageView ivNews;
        @BindView(R.id.tv_news_title)
        TextView tvTitle;
        @BindView(R.id.tv_news_time)
        TextView tvTime;
    }
}
