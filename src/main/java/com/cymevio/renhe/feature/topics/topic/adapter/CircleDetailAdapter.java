/*
 * Builds the rows of a circle detail list from one shared list of CircleDetailViewModel items,
 * each of which carries its own type. getItemViewType reads that type from the list.
 * onCreateViewHolder turns it into one of seven holder classes, each inflated from its own layout.
 * Filling the rows with data is left to the holders.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseAdapter;
import com.cymevio.renhe.feature.base.BaseViewHolder;
import com.cymevio.renhe.feature.topics.topic.CircleDetailViewModel;

import java.util.List;

public class CircleDetailAdapter extends BaseAdapter<CircleDetailViewModel, BaseViewHolder<CircleDetailViewModel>> {

    /**
     * The list goes to BaseAdapter, which keeps it as mDataList for getItemViewType to read.
     */
    public CircleDetailAdapter(@NonNull List<CircleDetailViewModel> dataList) {
        super(dataList);
    }

    @Override
    public BaseViewHolder<CircleDetailViewModel> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType matches none of the seven cases, so an unknown type makes this
        // method return null.
        BaseViewHolder<CircleDetailViewModel> viewHolder = null;
        switch (viewType) {
            case CircleDetailViewModel.CIRCLE_ITEM:
                viewHolder = new CircleViewHolder(parent, R.layout.circle_top_item);
                break;
            case CircleDetailViewModel.CIRCLE_IMAGE_ITEM:
                viewHolder = new CircleImageViewHolder(parent, R.layout.circle_image_item);
                break;
            case CircleDetailViewModel.CIRCLE_VIDEO_ITEM:
                viewHolder = new CircleVideoViewHolder(parent, R.layout.circle_video_item);
                break;
            case CircleDetailViewModel.PRAISE_ITEM:
                viewHolder = new CirclePraiseUserViewHolder(parent, R.layout.circle_praise_user_item);
                break;
            case CircleDetailViewModel.REPLY_ITEM:
                viewHolder = new ReplyViewHolder(parent, R.layout.circle_reply_item);
                break;
            case CircleDetailViewModel.REPLY_IMAGE_ITEM:
                viewHolder = new ReplyImageViewHolder(parent, R.layout.circle_reply_image_item);
                break;
            case CircleDetailViewModel.COMMENT_ITEM:
                viewHolder = new CommentViewHolder(parent, R.layout.circle_comment_item);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type value, so items of the same type reuse each other's
        // recycled holders.
        return mDataList.get(position).getType();
    }
}
