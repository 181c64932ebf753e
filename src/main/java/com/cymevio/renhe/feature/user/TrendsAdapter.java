/*
 * Shows one user's topics as a list of rows, with an optional loading row after the last topic.
 * updateDataSet replaces the rows, insertDataSet appends a page, and updateTail adds or removes
 * the loading row. Every position below dataSet.size() is a topic and the one position at
 * dataSet.size() is the loading row, so getItemCount, getItemViewType and the notify calls all
 * agree on that split. Binding fills avatar, name, relative time, text, first attachment and
 * counts, and a tap on a topic row passes the Topic to the listener.
 */
package com.cymevio.renhe.feature.user;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.emoji.EmojiTextView;
import com.cymevio.renhe.R;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.circle.Image;
import com.cymevio.renhe.model.circle.Topic;
import com.cymevio.renhe.util.TimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics of one user, newest page first, with an optional loading row at the end. The loading row
 * counts in getItemCount while it shows.
 */
class TrendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_TAIL = 1;

    private final TopicClickListener listener;
    /**
     * Owned by the adapter: both update methods copy the caller's topics into this list rather
     * than keeping the caller's list.
     */
    private List<Topic> dataSet = new ArrayList<>();
    /**
     * True while the loading row is counted; it always sits at index dataSet.size().
     */
    private boolean showTail;

    TrendsAdapter(TopicClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all rows with the first page.
     */
    void updateDataSet(List<Topic> topics) {
        // A fresh list, so later changes to the caller's list do not reach the adapter; showTail
        // is left as it was.
        dataSet = new ArrayList<>();
        if (topics != null) dataSet.addAll(topics);
        notifyDataSetChanged();
    }

    /**
     * Appends a later page.
     */
    void insertDataSet(List<Topic> topics) {
        // An empty or null page does nothing and sends no notification.
        if (topics == null || topics.size() == 0) return;
        // The new rows go in before the loading row, so with 10 topics and a page of 5 the insert
        // covers positions 10 to 14 and the loading row moves to 15.
        int start = dataSet.size();
        dataSet.addAll(topics);
        notifyItemRangeInserted(start, topics.size());
    }

    /**
     * Shows or hides the loading row below the last topic.
     */
    void updateTail(boolean loading) {
        // Skipping an unchanged state keeps insert and remove notifications paired, so the item
        // count never drifts from what the list believes.
        if (showTail == loading) return;
        showTail = loading;
        if (loading) {
            // The loading row's position equals the topic count, e.g. 10 topics put it at position
            // 10.
            notifyItemInserted(dataSet.size());
        } else {
            notifyItemRemoved(dataSet.size());
        }
    }

    @Override
    public int getItemCount() {
        // With 10 topics this is 11 while loading and 10 otherwise.
        return dataSet.size() + (showTail ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the topics is the loading row.
        return position < dataSet.size() ? TYPE_TOPIC : TYPE_TAIL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_TOPIC ? new TopicViewHolder(parent) : new TailViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind.
        if (!(holder instanceof TopicViewHolder)) return;
        TopicViewHolder topicHolder = (TopicViewHolder) holder;
        Topic topic = dataSet.get(position);
        // Without a user the placeholder and an empty name are set explicitly, so a recycled row
        // never shows the previous topic's author.
        if (topic.user != null) {
            ImageLoader.getInstance().load(topic.user.avatar)
                    .placeHolder(R.drawable.holder_logo)
                    .transform(new CircleTransformation())
                    .into(topicHolder.ivAvatar);
            topicHolder.tvName.setText(topic.user.nickName);
        } else {
            topicHolder.ivAvatar.setImageResource(R.drawable.holder_logo);
            topicHolder.tvName.setText("");
        }
        topicHolder.tvTime.setText(TimeHelper.getRelativeTime(topic.timestamp));
        // Empty or null content hides the text view, so the row takes no space for it.
        if (TextUtils.isEmpty(topic.content)) {
            topicHolder.tvContent.setVisibility(View.GONE);
        } else {
            topicHolder.tvContent.setVisibility(View.VISIBLE);
            topicHolder.tvContent.setEmojiText(topic.content);
        }
        // The first attachment stands for the topic; a video shows its thumbnail.
        if (topic.imageList != null && topic.imageList.size() != 0) {
            Image image = topic.imageList.get(0);
            topicHolder.ivImage.setVisibility(View.VISIBLE);
            // A "video" attachment loads thumbUrl, and any other type loads fileUrl.
            ImageLoader.getInstance()
                    .load(TextUtils.equals("video", image.type) ? image.thumbUrl : image.fileUrl)
                    .placeHolder(R.drawable.bg_topic_default)
                    .fit().centerCrop()
                    .into(topicHolder.ivImage);
        } else {
            topicHolder.ivImage.setVisibility(View.GONE);
        }
        // A fixed label and the count joined by a space, e.g. a count of 3 gives the label
        // followed by " 3".
        topicHolder.tvPraise.setText("赞 " + topic.praiseCount);
        topicHolder.tvReply.setText("回复 " + topic.replyCount);
        // The listener captures this position's Topic, so rebinding a recycled row replaces it
        // with the new topic.
        topicHolder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onTopicClick(topic);
        });
    }

    interface TopicClickListener {
        void onTopicClick(Topic topic);
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_author_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_author_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        EmojiTextView tvContent;
        @BindView(R.id.iv_content)
        ImageView ivImage;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        TopicViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trends_topic, parent, false));
            // Fills the fields tagged by the id annotations from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }

    static class TailViewHolder extends RecyclerView.ViewHolder {
        TailViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trends_tail, parent, false));
        }
    }
}
