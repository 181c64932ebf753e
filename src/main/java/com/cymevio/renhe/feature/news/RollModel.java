/*
 * Shows a list of Roll items as an auto-cycling image banner inside an Epoxy list item. setData
 * must run before bind: it stores the items, the Context used to open details and the
 * NsgPtrLayout, and pads short lists by repetition. bind configures the holder's RecyclerPager: it
 * disables nsgPtrLayout while the banner is touched and opens NewsDetailActivity with the tapped
 * item's links. It also keeps the pager so start and stop can resume or pause it later.
 * BannerViewHolder builds each page and loads its logo.
 */
package com.cymevio.renhe.feature.news;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.cymevio.renhe.R;
import com.cymevio.renhe.epoxy.NsgEpoxyHolder;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.news.News;
import com.cymevio.renhe.model.news.Roll;
import com.cymevio.renhe.widget.RecyclerPager;
import com.cymevio.renhe.widget.RoundImageView;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

class RollModel extends EpoxyModelWithHolder<RollModel.RollHolder> {
    private News news;
    private Context context;
    @Nullable
    private List<Roll> data;
    private NsgPtrLayout nsgPtrLayout;
    private RecyclerPager mzBannerView;
    /**
     * Size of the list passed to setData before padding; bind shows the page indicator only when
     * it is 2 or more.
     */
    private int count;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_news_roll;
    }

    @Override
    protected RollHolder createNewHolder() {
        return new RollHolder();
    }

    @Override
    public void bind(RollHolder holder) {
        super.bind(holder);
        // Kept so start and stop can reach the pager after binding; until the first bind both of
        // them do nothing.
        mzBannerView = holder.mzBannerView;
        if (count < 2) {
            holder.mzBannerView.setIndicatorVisible(false);
        }
        else {
            holder.mzBannerView.setIndicatorVisible(true);
        }
        holder.mzBannerView.setIndicatorRes(R.drawable.indicator_normal, R.drawable.indicator_selected);
        // nsgPtrLayout stays disabled from onInTouch until onOutTouch; it comes from setData, so
        // setData must have run before any touch.
        holder.mzBannerView.setOnTouchingListener(new RecyclerPager.OnTouchingListener() {
            @Override
            public void onInTouch() {
                nsgPtrLayout.setEnabled(false);
            }

            @Override
            public void onOutTouch() {
                nsgPtrLayout.setEnabled(true);
            }
        });
        holder.mzBannerView.setBannerPageClickListener((view, position) -> {
            // A fresh News carries only the tapped item's links; because padded lists just repeat
            // the same items, every position maps to a real Roll.
            news = new News();
            news.links = data.get(position).links;
            NewsDetailActivity.start(context, news, "新闻详情");
        });
        holder.mzBannerView.setPages(data, count, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Pages advance every 3000 ms once started.
        holder.mzBannerView.setDelayedTime(3000);
        holder.mzBannerView.start();
    }

    public void start() {
        if (mzBannerView != null) mzBannerView.start();
    }

    public void stop() {
        if (mzBannerView != null) mzBannerView.pause();
    }

    public static class BannerViewHolder implements MZViewHolder<Roll> {
        private RoundImageView mImageView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent; mImageView is captured here, so onBind must run on the
            // same holder after createView.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (RoundImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int i, Roll data) {
            ImageLoader.getInstance().load(data.logo).fit().placeHolder(R.drawable.holder_logo_white).into(mImageView);
        }

    }

    public RollModel setData(List<Roll> data, Context context, NsgPtrLayout nsgPtrLayout) {
        List<Roll> list = new ArrayList<>();
        count = data.size();
        // Lists shorter than 3 are tripled: 2 rolls a, b become the 6 entries a, b, a, b, a, b
        // while count stays 2. An empty list stays empty and count is 0.
        if (data.size() < 3) {
            list.addAll(data);
            list.addAll(data);
            list.addAll(data);
        } else
            list.addAll(data);
        this.data = list;
        this.context = context;
        this.nsgPtrLayout = nsgPtrLayout;
        return this;
    }

    static class RollHolder extends NsgEpoxyHolder {
        @BindView(R.id.vp_mzbanner)
        RecyclerPager mzBannerView;
    }
}
