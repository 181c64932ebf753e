/*
 * Fills one reply row of a topic detail list from the item's TopicReply: a round avatar, the
 * nickname, a badge chosen from the user's tag list, a relative time, the emoji content and a
 * floor label. The item's needBottom and needLine flags show or hide the bottom cap, margin and
 * divider. Taps on the avatar, the name and the whole row all go to one listener, which gets the
 * tapped view, the item and its position, so it can tell which part was tapped. When the reply has
 * no user, nothing is bound, and a reused row keeps the values it showed before.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cymevio.emoji.EmojiTextView;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseViewHolder;
import com.cymevio.renhe.feature.base.OnItemClickListener;
import com.cymevio.renhe.feature.topics.floor.FloorViewModel;
import com.cymevio.renhe.feature.topics.topic.CircleDetailViewModel;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.model.topic.TopicReply;
import com.cymevio.renhe.util.CollectionsUtil;
import com.cymevio.renhe.util.TimeHelper;

import java.util.List;

public class ReplyViewHolder extends BaseViewHolder<CircleDetailViewModel> {

    @BindView(R.id.replyAvatar)
    ImageView replyAvatar;
    @BindView(R.id.replyName)
    TextView replyName;
    @BindView(R.id.userCertify)
    ImageView userCertify;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    EmojiTextView content;
    @BindView(R.id.floor)
    TextView floor;
    @BindView(R.id.radiusBottom)
    View radiusBottom;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.margin)
    View margin;
    @BindView(R.id.replyItem)
    LinearLayout replyItem;

    ReplyViewHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bindData(CircleDetailViewModel itemModel,
                         final int position,
                         final OnItemClickListener<CircleDetailViewModel> onItemClickListener) {
        // itemModel.topicReply is read with no null check, so every item given to this holder must
        // carry a reply.
        TopicReply topicReply = itemModel.topicReply;

        if (topicReply.user != null) {
            ImageLoader.getInstance().load(topicReply.user.avatar)
                    .placeHolder(R.drawable.holder_logo)
                    .transform(new CircleTransformation())
                    .into(replyAvatar);

            replyName.setText(topicReply.user.nickName);

            List<TopicReply.UserBean.TagListBean> tagList = topicReply.user.tagList;
            // Hidden unless a tag below shows it, so a reused row keeps no earlier user's badge.
            userCertify.setVisibility(View.GONE);
            if (CollectionsUtil.size(tagList) != 0) {
                // The first tag matching either id wins, so tag list order decides which badge
                // shows.
                for (TopicReply.UserBean.TagListBean tag : tagList) {
                    if (tag.id == FloorViewModel.ADMIN) { //政务认证
                        userCertify.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().load(R.drawable.ic_topic_gov)
                                .into(userCertify);
                        break;
                    } else if (tag.id == FloorViewModel.PLAYERS) {   //图文认证
                        userCertify.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().load(R.drawable.ic_topic_verified)
                                .into(userCertify);
                        break;
                    }
                }
            }
            time.setText(TimeHelper.getRelativeTime(Long.valueOf(topicReply.timestamp)));

            // Null or empty content hides the text view, so the row shows no blank text line.
            if (!TextUtils.isEmpty(topicReply.content)) {
                content.setVisibility(View.VISIBLE);
                content.setEmojiText(topicReply.content);
            } else {
                content.setVisibility(View.GONE);
            }
            // For floor 3 the label reads 第3楼.
            floor.setText(String.valueOf("第" + topicReply.floor + "楼"));

            // The bottom cap and the margin always switch together from the one needBottom flag.
            if (itemModel.needBottom) {
                radiusBottom.setVisibility(View.VISIBLE);
                margin.setVisibility(View.VISIBLE);
            } else {
                radiusBottom.setVisibility(View.GONE);
                margin.setVisibility(View.GONE);
            }
            if (itemModel.needLine) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }

            // The listeners are set again on each bind and replace those of the row's earlier
            // item, so a tap always reports the current item and position.
            replyAvatar.setOnClickListener(view -> {
                onItemClickListener.onClick(replyAvatar, itemModel, position);
            });
            replyName.setOnClickListener(view -> {
                onItemClickListener.onClick(replyName, itemModel, position);
            });

            replyItem.setOnClickListener(view -> {
                onItemClickListener.onClick(replyItem, itemModel, position);
            });
            // The empty listener makes the badge clickable, so a tap on it is consumed there and
            // does not reach the row's click listener.
            userCertify.setOnClickListener(view -> {});
        }
    }
}
