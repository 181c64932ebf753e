/*
 * Shows one image of a floor as its own row, loaded at screen width and converted to a
 * lower-memory bitmap format, with an optional divider beneath it. A tap on the image goes to the
 * adapter's listener with the view model and position.
 */
package com.cymevio.renhe.feature.topics.floor;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseViewHolder;
import com.cymevio.renhe.feature.base.OnItemClickListener;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.topic.floor.FloorContent;
import com.cymevio.renhe.util.DensityUtil;
import com.squareup.picasso.Transformation;

class ImageViewHolder extends BaseViewHolder<FloorViewModel> {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.line)
    View line;

    ImageViewHolder(@NonNull ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void bindData(FloorViewModel item, int position, OnItemClickListener<FloorViewModel> onItemClickListener) {
        // Only the image constructor of FloorViewModel sets the image bean, so this holder must be
        // bound to image rows only.
        FloorContent.ImageListBean imageBean = item.getImageBean();
        // The request is scaled to screen width, keeping the aspect ratio. On a 1080 px wide
        // screen, for example, a 2000x1500 photo becomes 1080x810.
        ImageLoader.getInstance().load(imageBean.fileUrl).transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // RGB_565 halves the memory of large floor images
                Bitmap result = source.copy(Bitmap.Config.RGB_565, true);
                // Picasso requires a transformation that returns a new bitmap to recycle the
                // source itself; the copy is made first, so the pixels are already duplicated
                // here.
                source.recycle();
                return result;
            }

            @Override
            public String key() {
                // Picasso includes this key in its cache key for transformed results; one constant
                // key fits because the conversion is the same for every image.
                return "floorTransform";
            }
        }).resize(DensityUtil.getMobileWidth(getContext()), 0).placeHolder(R.drawable.bg_topic_default).into(image);

        // Both branches set visibility because the holder may have shown the divider for an
        // earlier row.
        if (item.isNeedLine())
            line.setVisibility(View.VISIBLE);
        else
            line.setVisibility(View.GONE);

        // The ImageView itself, not a row layout, is what the listener receives.
        image.setOnClickListener(view ->
                onItemClickListener.onClick(image, item, position));
    }
}
