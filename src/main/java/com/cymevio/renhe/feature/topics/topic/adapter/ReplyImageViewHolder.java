/*
 * Binds an image attached to a reply. It loads the reply's file URL at screen width into
 * replyImage, using the same RGB_565 copy as the circle picture row. It also toggles the bottom
 * edge views and the divider line, and reports taps on both the image and its container.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseViewHolder;
import com.cymevio.renhe.feature.base.OnItemClickListener;
import com.cymevio.renhe.feature.topics.topic.CircleDetailViewModel;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.util.DensityUtil;
import com.squareup.picasso.Transformation;

public class ReplyImageViewHolder extends BaseViewHolder<CircleDetailViewModel> {

    @BindView(R.id.imageItem)
    RelativeLayout imageItem;
    @BindView(R.id.replyImage)
    ImageView replyImage;
    @BindView(R.id.radiusBottom)
    View radiusBottom;
    @BindView(R.id.margin)
    View margin;
    @BindView(R.id.line)
    View line;

    ReplyImageViewHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bindData(CircleDetailViewModel itemModel, int position, OnItemClickListener<CircleDetailViewModel> onItemClickListener) {

        // The reply image uses the same screen-width resize as the main image, under its own
        // cache key.
        ImageLoader.getInstance().load(itemModel.replyImage.fileUrl).transform(new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                // Copy into a mutable RGB_565 bitmap and release the source
                Bitmap result = source.copy(Bitmap.Config.RGB_565, true);
                // Picasso expects the source to be recycled when a transformation returns a new
                // bitmap, and the copy is the bitmap passed on.
                source.recycle();
                return result;
            }

            @Override
            public String key() {
                // A key distinct from the circle and video keys keeps cached results apart.
                return "replyTransform";
            }
        }).resize(DensityUtil.getMobileWidth(getContext()), 0)
                .placeHolder(R.drawable.bg_topic_default).into(replyImage);


        // Both branches set both views, because a recycled holder keeps the previous item's
        // visibility.
        if (itemModel.needBottom) {
            radiusBottom.setVisibility(View.VISIBLE);
            margin.setVisibility(View.VISIBLE);
        } else {
            radiusBottom.setVisibility(View.GONE);
            margin.setVisibility(View.GONE);
        }

        // needLine controls the divider on its own, separately from the bottom views.
        if (itemModel.needLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // The container and the image each pass their own view, so the listener can tell which one
        // was tapped.
        imageItem.setOnClickListener(view -> onItemClickListener.onClick(imageItem, itemModel, position));
        replyImage.setOnClickListener(view -> onItemClickListener.onClick(replyImage, itemModel, position));
    }
}
