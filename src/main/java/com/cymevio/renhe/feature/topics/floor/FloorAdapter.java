/*
 * Turns FloorViewModel rows into holders for the floor screen's list. getItemViewType reads each
 * row's type, and onCreateViewHolder picks the floor, image or comment holder and its layout for
 * that type.
 */
package com.cymevio.renhe.feature.topics.floor;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseAdapter;
import com.cymevio.renhe.feature.base.BaseViewHolder;

import java.util.List;

public class FloorAdapter extends BaseAdapter<FloorViewModel, BaseViewHolder<FloorViewModel>> {


    FloorAdapter(@NonNull List<FloorViewModel> dataList) {
        super(dataList);
    }

    @Override
    public BaseViewHolder<FloorViewModel> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the three gets no holder, and null is returned.
        BaseViewHolder<FloorViewModel> holder = null;

        switch (viewType) {
            case FloorViewModel.FLOOR_ITEM://楼层内容
                holder = new FloorViewHolder(parent, R.layout.activity_floor_item);
                break;
            case FloorViewModel.IMAGE_ITEM://图片列表
                holder = new ImageViewHolder(parent, R.layout.topic_head_image_item);
                break;
            case FloorViewModel.COMMENT_ITEM://楼层下面的评论
                holder = new CommentViewHolder(parent, R.layout.floor_comment_item);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the row itself, so the row order built in FloorActivity.onSuccess
        // decides each layout.
        return mDataList.get(position).getType();
    }
}
