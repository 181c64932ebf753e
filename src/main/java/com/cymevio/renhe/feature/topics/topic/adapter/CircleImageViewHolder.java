/*
 * Binds a circle's picture row. It loads the item's topicImage file URL into the image view at
 * screen width, and the bitmap passes through a Transformation that makes an RGB_565 copy. It also
 * shows or hides the bottom edge views and reports image taps back through the listener.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseViewHolder;
import com.cymevio.renhe.feature.base.OnItemClickListener;
import com.cymevio.renhe.feature.topics.topic.CircleDetailViewModel;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.topic.TopicDetail;
import com.cymevio.renhe.util.DensityUtil;
import com.squareup.picasso.Transformation;

public class CircleImageViewHolder extends BaseViewHolder<CircleDetailViewModel> {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.radiusBottom)
    View radiusBottom;
    @BindView(R.id.margin)
    View margin;

    CircleImageViewHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bindData(CircleDetailViewModel itemModel, int position, OnItemClickListener<CircleDetailViewModel> onItemClickListener) {

        // topicImage must be set on every item of this type, because fileUrl is read from it
        // without a null check.
        TopicDetail.ImageListBean topicImage = itemModel.topicImage;
        // The width passed is the device screen width with a height of 0, and bg_topic_default is
        // shown until the load finishes.
        ImageLoader.getInstance().load(topicImage.fileUrl)
                .transform(new Transformation() {

                    @Override
                    public Bitmap transform(Bitmap source) {
                        // Copy into a mutable RGB_565 bitmap and release the source
                        Bitmap result = source.copy(Bitmap.Config.RGB_565, true);
                        source.recycle();
                        return result;
                    }

                    @Override
                    public String key() {
                        // The key string becomes part of Picasso's cache key, so it differs from
                        // the video and reply keys to keep their converted results apart.
                        return "circleTransform";
                    }
                }).resize(DensityUtil.getMobileWidth(getContext()), 0)
                .placeHolder(R.drawable.bg_topic_default).into(image);

        // Both branches set both views, because a recycled holder keeps the previous item's
        // visibility.
        if (itemModel.needBottom) {
            radiusBottom.setVisibility(View.VISIBLE);
            margin.setVisibility(View.VISIBLE);
        } else {
            radiusBottom.setVisibility(View.GONE);
            margin.setVisibility(View.GONE);
        }

        // The image view itself is passed, so the listener can tell this tap apart from taps on
        // other views.
        image.setOnClickListener(view -> onItemClickListener.onClick(image, itemModel, position));

    }

}
