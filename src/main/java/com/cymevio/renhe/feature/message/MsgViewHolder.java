/*
 * Shows one reply or mention in a list row. The constructor inflates the row and binds its views.
 * The adapter then calls bind for each position, passing both click handlers. bind refills every
 * view, including the empty and hidden cases, so a reused row never keeps text, an image, the
 * quote's visibility or listeners left over from the previous message.
 */
package com.cymevio.renhe.feature.message;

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
import com.cymevio.renhe.model.circle.ReplyMsg;
import com.cymevio.renhe.util.TimeHelper;

/**
 * One reply or @ message: who, what they did, when, their text, the text it answers, and a reply
 * button. ReplyAdapter and AtAdapter both use it.
 */
class MsgViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    EmojiTextView tvContent;
    @BindView(R.id.tv_quote)
    EmojiTextView tvQuote;
    @BindView(R.id.tv_reply)
    TextView tvReply;

    MsgViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_reply, parent, false));
        ButterKnife.bind(this, itemView);
    }

    /**
     * Fills the row; onReply runs for the reply button and onItem for the rest of the row.
     */
    void bind(ReplyMsg msg, View.OnClickListener onReply, View.OnClickListener onItem) {
        // With no sender, the placeholder avatar and a blank name are set explicitly, which
        // overwrites whatever a reused row last showed.
        if (msg.from != null) {
            ImageLoader.getInstance().load(msg.from.avatar).placeHolder(R.drawable.holder_logo)
                    .transform(new CircleTransformation()).into(ivAvatar);
            // A sender with no nickname shows an empty name rather than the string "null".
            tvName.setText(msg.from.nickName == null ? "" : msg.from.nickName);
        } else {
            ivAvatar.setImageResource(R.drawable.holder_logo);
            tvName.setText("");
        }
        tvAction.setText(actionText(msg));
        // The time shown comes from msg.target.createdAt, not from the message itself, and is
        // blank when either is missing.
        tvTime.setText(msg.target == null || msg.target.createdAt == null ? ""
                : TimeHelper.getRelativeTime(msg.target.createdAt));
        tvContent.setEmojiText(msg.content == null ? "" : msg.content);
        // The quote is shown only when the parent object exists and its content is non-empty.
        // Otherwise it is set to GONE, so a reused row cannot keep an old quote.
        if (msg.superObject != null && !TextUtils.isEmpty(msg.superObject.content)) {
            tvQuote.setVisibility(View.VISIBLE);
            tvQuote.setEmojiText(msg.superObject.content);
        } else {
            tvQuote.setVisibility(View.GONE);
        }
        // Both listeners are set again on every bind, so a reused row always acts on the message
        // it currently shows.
        tvReply.setOnClickListener(onReply);
        itemView.setOnClickListener(onItem);
    }

    /**
     * The message kind checks run in order and the first match decides the label. A message that
     * matches none of the five kinds gets an empty action line.
     */
    private static String actionText(ReplyMsg msg) {
        if (msg.isReply()) {
            return "回复了你的话题";
        } else if (msg.isComment()) {
            return "回复了你";
        } else if (msg.isAtTopic()) {
            return "在话题中@了你";
        } else if (msg.isAtReply()) {
            return "在回复中@了你";
        } else if (msg.isAtComment()) {
            return "在评论中@了你";
        }
        return "";
    }
}
