/*
 * Binds a circle's video row. It loads the item's thumbnail URL into the image view, toggles the
 * bottom edge views and reports taps on the thumbnail through the listener. Unlike the picture
 * row, it fits and center-crops the image to the view instead of resizing it to screen width.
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
import com.squareup.picasso.Transformation;

public class CircleVideoViewHolder extends BaseViewHolder<CircleDetailViewModel> {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.radiusBottom)
    View radiusBottom;
    @BindView(R.id.margin)
    View margin;

    CircleVideoViewHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bindData(CircleDetailViewModel itemModel, int position, OnItemClickListener<CircleDetailViewModel> onItemClickListener) {

        TopicDetail.ImageListBean topicImage = itemModel.topicImage;
        // The loader reads thumbUrl, not fileUrl, so the row shows a still image. topicImage is
        // read without a null check.
        ImageLoader.getInstance().load(topicImage.thumbUrl)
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
                        // A cache key of its own keeps thumbnails converted here apart from those
                        // made by the picture and reply transformations.
                        return "videoTransform";
                    }
                }).fit().centerCrop().placeHolder(R.drawable.holder_logo_rect).into(image);


        // Both branches set both views, because a recycled holder keeps the previous item's
        // visibility.
        if (itemModel.needBottom) {
            radiusBottom.setVisibility(View.VISIBLE);
            margin.setVisibility(View.VISIBLE);
        } else {
            radiusBottom.setVisibility(View.GONE);
            margin.setVisibility(View.GONE);
        }

        // Passing image lets the listener tell this tap apart from taps on other views in the
        // list.
        image.setOnClickListener(view -> onItemClickListener.onClick(image, itemModel, position));

    }

}
