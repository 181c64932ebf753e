/*
 * Feeds a RecyclerView whose rows follow a fixed order: position 0 is the head, then the notes,
 * then the topics, and the last position is the tail. Every index calculation therefore subtracts
 * the head and the note count. The owner pushes data through the update and insert methods, and
 * each one changes the backing fields and then notifies the rows it touched, or the whole list for
 * a replace. The holders bind from these fields and report taps to the listener given at
 * construction, which may be null.
 */
package com.cymevio.renhe.feature.topics.list;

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
import com.cymevio.renhe.util.CollectionsUtil;
import com.cymevio.renhe.util.TimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Circle topic list. Rows run: one head row (the circle and its topic count), the pinned notes,
 * the topics, and one tail row that shows a spinner while the next page loads.
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than 0 to 2 gets a tail holder.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NOTE = 1;
    private static final int TYPE_TOPIC = 2;
    private static final int TYPE_TAIL = 3;

    private final TopicClickListener listener;
    private final List<Topic> noteSet = new ArrayList<>();
    private final List<Topic> dataSet = new ArrayList<>();
    private int topicCount;
    private boolean tailLoading;

    public interface TopicClickListener {

        void onNoteClick(Topic topic);

        void onTopicClick(Topic topic);

        void onReplyClick(Topic topic);
    }

    public TopicAdapter(TopicClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only position 0 is notified, because the head is always the first row whatever the note and
     * topic counts are.
     */
    public void updateHead(int topicCount) {
        this.topicCount = topicCount;
        notifyItemChanged(0);
    }

    /**
     * Replaces the pinned notes. Null clears them.
     */
    public void updateNoteSet(List<Topic> notes) {
        // Clearing first means a null or empty argument leaves no notes, which shrinks the list to
        // head, topics and tail.
        noteSet.clear();
        if (notes != null) {
            noteSet.addAll(notes);
        }
        // A full refresh is needed because a change in the note count moves every topic row and
        // the tail.
        notifyDataSetChanged();
    }

    /**
     * Replaces the topics with page 1.
     */
    public void updateDataSet(List<Topic> topics) {
        // Same replace pattern as updateNoteSet; with no notes and a null list, the adapter shows
        // only the head and the tail, two rows.
        dataSet.clear();
        if (topics != null) {
            dataSet.addAll(topics);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the current topics.
     */
    public void insertDataSet(List<Topic> topics) {
        // A null or empty page returns early, so no zero-length insert is notified.
        if (topics == null || topics.size() == 0) {
            return;
        }
        // Start is computed before addAll. With 2 notes and 10 topics it is 13, the tail's old
        // position, so the new rows go in ahead of the tail and the tail moves down by the page
        // size.
        int start = 1 + noteSet.size() + dataSet.size();
        dataSet.addAll(topics);
        notifyItemRangeInserted(start, topics.size());
    }

    /**
     * True shows the loading spinner in the tail row, false leaves the tail empty.
     */
    public void updateTail(boolean loading) {
        if (tailLoading == loading) {
            return;
        }
        tailLoading = loading;
        // getItemCount() - 1 is always the tail because the count includes head and tail, so it is
        // at least 1 even with no data.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return 1 + noteSet.size() + dataSet.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        // This is checked before the note test, so the last row is the tail even when notes and
        // topics are empty; with neither, position 1 is the tail.
        if (position == getItemCount() - 1) {
            return TYPE_TAIL;
        }
        // Positions 1 through noteSet.size() are notes. With 2 notes and 3 topics, positions 1 and
        // 2 are notes, 3 to 5 are topics and 6 is the tail.
        return position <= noteSet.size() ? TYPE_NOTE : TYPE_TOPIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEAD:
                return new HeadHolder(inflater.inflate(R.layout.item_topic_head, parent, false));
            case TYPE_NOTE:
                return new NoteHolder(inflater.inflate(R.layout.item_topic_note, parent, false));
            case TYPE_TOPIC:
                return new TopicHolder(inflater.inflate(R.layout.item_topic_list, parent, false));
            default:
                return new TailHolder(inflater.inflate(R.layout.item_list_tail, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class. Notes subtract the head row (position - 1), and topics
        // also subtract the note count, so with 2 notes position 3 reads dataSet index 0.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).bind(topicCount);
        } else if (holder instanceof NoteHolder) {
            ((NoteHolder) holder).bind(noteSet.get(position - 1), listener);
        } else if (holder instanceof TopicHolder) {
            ((TopicHolder) holder).bind(dataSet.get(position - 1 - noteSet.size()), listener);
        } else if (holder instanceof TailHolder) {
            ((TailHolder) holder).bind(tailLoading);
        }
    }

    static class HeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_topic_count)
        TextView tvTopicCount;

        HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(int topicCount) {
            tvTopicCount.setText("话题 " + topicCount);
        }
    }

    static class NoteHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_note)
        TextView tvNote;

        NoteHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Topic topic, TopicClickListener listener) {
            // A note shows its title, or its text when it has no title.
            tvNote.setText(!TextUtils.isEmpty(topic.title) ? topic.title : topic.content);
            // The listener is set again on every bind, replacing the previous one, so a recycled
            // row reports the note it now shows.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNoteClick(topic);
                }
            });
        }
    }

    static class TopicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_certify)
        ImageView ivCertify;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        EmojiTextView tvContent;
        @BindView(R.id.fl_image)
        View flImage;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Topic topic, TopicClickListener listener) {
            // Without a user the avatar and name are reset explicitly, because a recycled holder
            // would otherwise keep the previous topic's author.
            if (topic.user != null) {
                ImageLoader.getInstance().load(topic.user.avatar).placeHolder(R.drawable.holder_logo)
                        .transform(new CircleTransformation()).into(ivAvatar);
                tvName.setText(topic.user.nickName == null ? "" : topic.user.nickName);
            } else {
                ivAvatar.setImageResource(R.drawable.holder_logo);
                tvName.setText("");
            }
            // Same badges as the topic detail: gov for tag 22, verified for tag 10.
            if (topic.user != null && topic.user.isAdmin()) {
                // Admin wins over verified when both are true; VISIBLE is set in each branch
                // because a recycled row may have been left GONE.
                ivCertify.setVisibility(View.VISIBLE);
                ivCertify.setImageResource(R.drawable.ic_topic_gov);
            } else if (topic.user != null && topic.user.isVerified()) {
                ivCertify.setVisibility(View.VISIBLE);
                ivCertify.setImageResource(R.drawable.ic_topic_verified);
            } else {
                ivCertify.setVisibility(View.GONE);
            }
            tvTime.setText(TimeHelper.getRelativeTime(topic.timestamp));

            if (!TextUtils.isEmpty(topic.content)) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setEmojiText(topic.content);
            } else {
                tvContent.setVisibility(View.GONE);
            }

            // The first attachment stands for the topic: its picture, or a video's thumbnail with
            // a play mark.
            if (CollectionsUtil.size(topic.imageList) != 0) {
                // CollectionsUtil.size is checked first, so a null imageList takes the else branch
                // and does not fail at this get.
                Image image = topic.imageList.get(0);
                // TextUtils.equals is null-safe, so an image with no type is treated as a picture.
                boolean isVideo = TextUtils.equals("video", image.type);
                flImage.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                // A video loads its thumbUrl and a picture its fileUrl; both are cropped to fill
                // the frame and show a placeholder until loaded.
                ImageLoader.getInstance().load(isVideo ? image.thumbUrl : image.fileUrl)
                        .placeHolder(R.drawable.bg_topic_default).fit().centerCrop().into(ivImage);
            } else {
                flImage.setVisibility(View.GONE);
            }

            tvPraise.setText("赞 " + topic.praiseCount);
            tvReply.setText("回复 " + topic.replyCount);

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTopicClick(topic);
                }
            });
            // The reply label has its own listener, so a tap on it calls onReplyClick and not
            // onTopicClick.
            tvReply.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReplyClick(topic);
                }
            });
        }
    }

    static class TailHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_tail_loading)
        View llTailLoading;

        TailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(boolean loading) {
            llTailLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
