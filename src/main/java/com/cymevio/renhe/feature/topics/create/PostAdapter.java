/*
 * RecyclerView adapter for the horizontal attachment strip on the post screen. In photo mode it
 * shows each attachment and then an add tile until nine are held; in video mode it shows only the
 * attachments, with no add tile and no remove button. Item, remove and add-tile taps go to an
 * AttachmentClickListener, which the post screen implements to keep its own selection lists in
 * step with dataSet.
 */
package com.cymevio.renhe.feature.topics.create;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.renhe.R;
import com.cymevio.renhe.model.circle.Attachment;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Post Adapter.
 */

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_ACTION marks the add tile; every other row is TYPE_ITEM.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ACTION = -1;

    /**
     * Used only to scroll to the last row after an insert.
     */
    private LinearLayoutManager layoutManager;
    private List<Attachment> dataSet = new ArrayList<>();
    private AttachmentClickListener listener;
    private boolean isVideoTopic;
    
    public interface AttachmentClickListener {
        
        void onAttachmentRemove(Attachment attachment);
        
        void onAttachmentClick(Attachment attachment);
        
        void onAddMore();
        
    }

    public PostAdapter(LinearLayoutManager layoutManager, boolean isVideoTopic, AttachmentClickListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.isVideoTopic = isVideoTopic;
    }

    /**
     * Only holders created afterwards see the new listener; existing holders keep the one they
     * captured at construction.
     */
    public void setActionListener(AttachmentClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * Returns the live list, not a copy; toPost iterates it directly.
     */
    public List<Attachment> provideAttachments() {
        return dataSet;
    }
    
    /**
     * The limit is tested by equality with 9.
     */
    private boolean hasReachLimit() {
        return dataSet.size() == 9;
    }
    
    /**
     * Replaces the whole list rather than appending; null or empty input is ignored, so the old
     * items stay. It then scrolls to the last row, which is the add tile in photo mode below the
     * limit.
     */
    public void insertAttachments(List<Attachment> attachments) {
        if (attachments == null || attachments.size() == 0) {
            return;
        }

        this.dataSet.clear();
        this.dataSet.addAll(attachments);
        this.notifyDataSetChanged();
        layoutManager.scrollToPosition(getItemCount() - 1);
    }

    public void removeAttachment(Attachment attachment) {
        // The position is looked up before removal so the right item animates out. An attachment
        // that is not in the list gives -1. Leaving the limit brings the add tile back.
        boolean wasFull = hasReachLimit();
        int lastPos = dataSet.indexOf(attachment);
        dataSet.remove(attachment);
        notifyItemRemoved(lastPos);
        if (wasFull) {
            // For example, at 9 items, removing one leaves 8, and the add tile reappears at
            // position 8, which equals dataSet.size().
            notifyItemInserted(dataSet.size());
        }
    }

    public void removeAll() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * In video mode this reports 1 even if the list is empty.
     */
    public int provideCount() {
        return isVideoTopic ? 1 : dataSet.size();
    }

    @Override
    public int getItemCount() {
        // Three photos give 4 rows (3 plus the add tile), nine photos give 9 rows, and one video
        // gives 1 row.
        return isVideoTopic ? dataSet.size() : (hasReachLimit() ? 9 : (dataSet.size() + 1));
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile sits just past the last attachment, and only in photo mode below the limit.
        return !isVideoTopic && !hasReachLimit() && position == dataSet.size() ? TYPE_ACTION : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Video mode always creates an ItemHolder, since it has no add tile.
        return isVideoTopic ? new ItemHolder(isVideoTopic, parent, listener) : viewType == TYPE_ITEM ? new ItemHolder(isVideoTopic, parent, listener) : new ActionHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add tile has no data, so only item rows are bound; their positions are always below
        // dataSet.size().
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bind(isVideoTopic, dataSet.get(position));
        }
    }

    /**
     * Row for one attachment: it loads the local thumbnail or image, and sends taps and remove
     * taps to the listener.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_video_tag)
        ImageView ivVideoTag;
        @BindView(R.id.iv_remove)
        ImageView ivRemove;
        @BindView(R.id.iv_content)
        ImageView ivContent;

        private AttachmentClickListener listener;

        ItemHolder(boolean isVideoTopic, ViewGroup parent, AttachmentClickListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_post, parent, false));
            ButterKnife.bind(this, itemView);

            this.listener = listener;
            // The remove button is hidden once, at creation; the adapter's video flag never
            // changes, so recycled holders stay consistent.
            ivRemove.setVisibility(isVideoTopic ? View.GONE : View.VISIBLE);
        }

        /**
         * In video mode a non-empty thumbnail is loaded and the video tag is shown; in photo mode
         * the local image is loaded. Both are cropped to fit. Click listeners are set again on
         * each bind so that they capture the attachment now shown in this row.
         */
        void bind(boolean isVideoTopic, Attachment attachment) {
            if(isVideoTopic && !TextUtils.isEmpty(attachment.thumbnailUrl)) {
                ivVideoTag.setVisibility(View.VISIBLE);
                Picasso
                    .with(ivContent.getContext())
                    .load(new File(attachment.thumbnailUrl))
                    .fit()
                    .centerCrop()
                    .into(ivContent);
            } else if (!isVideoTopic && !TextUtils.isEmpty(attachment.localImgUrl)) {
                Picasso
                    .with(ivContent.getContext())
                    .load(new File(attachment.localImgUrl))
                    .fit()
                    .centerCrop()
                    .into(ivContent);
            }

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAttachmentClick(attachment);
                }
            });
            ivRemove.setOnClickListener(v -> {
                // Removal is checked against video mode again, although the button is already
                // hidden there.
                if (!isVideoTopic && listener != null) {
                    listener.onAttachmentRemove(attachment);
                }
            });
        }

    }

    /**
     * Add tile: it binds no data, and a tap calls onAddMore on the listener given at construction.
     */
    static class ActionHolder extends RecyclerView.ViewHolder {

        ActionHolder(ViewGroup parent, AttachmentClickListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_add, parent, false));
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddMore();
                }
            });
        }

    }

}
