/*
 * Renders one advertisement row in the news list as an Epoxy model. The controller supplies the ad
 * through setData and a tap callback through itemClickListener. bind then loads the ad's logo into
 * a rounded image and forwards taps on the row, together with the ad, to that callback.
 */
package com.cymevio.renhe.feature.news;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.epoxy.OnItemClickListener;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.news.NewsAd;

class AdModel extends EpoxyModelWithHolder<AdModel.AdHolder> {
    @Nullable
    private NewsAd data;
    private Context context;
    @Nullable
    private OnItemClickListener<NewsAd> onItemClickListener;


    @Override
    protected int getDefaultLayout() {
        return R.layout.item_news_ad;
    }

    @Override
    protected AdHolder createNewHolder() {
        return new AdHolder();
    }

    /**
     * Binding needs setData to have run first, because the logo comes from data. The image loader
     * shows the white logo placeholder until the picture arrives.
     */
    @Override
    public void bind(AdHolder holder) {
        super.bind(holder);

        ImageLoader.getInstance()
                .load(data.logo)
                .fit().centerCrop()
                .placeHolder(R.drawable.holder_logo_white)
                .into(holder.ivAd);

        // The listener field is read when the tap happens, so whichever listener is set at that
        // moment receives it. With none set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data, v);
            }
        });
    }

    AdModel itemClickListener(OnItemClickListener<NewsAd> listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public AdModel setData(NewsAd data, Context context) {
        this.data = data;
        this.context = context;
        return this;
    }

    static class AdHolder extends NsgEpoxyHolder {
        @BindView(R.id.itemView)
        View itemView;
        @BindView(R.id.iv_news_ad)
        RoundedImageView ivAd;

    }
}
