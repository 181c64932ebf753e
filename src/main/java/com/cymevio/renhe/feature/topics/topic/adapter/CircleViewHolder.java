/*
 * Binds the head row of a circle. It shows the author's round avatar and nickname, a certification
 * icon chosen from the author's tags, the relative post time and the emoji-capable text body. It
 * also toggles the bottom edge views and forwards avatar and name taps to the listener. All data
 * comes from itemModel.topicDetail, and nothing is bound when that detail has no user.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.cymevio.renhe.model.topic.TopicDetail;
import com.cymevio.renhe.util.CollectionsUtil;
import com.cymevio.renhe.util.TimeHelper;

import java.util.List;

public class CircleViewHolder extends BaseViewHolder<CircleDetailViewModel> {

    @BindView(R.id.userAvatar)
    ImageView userAvatar;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userCertify)
    ImageView userCertify;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    EmojiTextView content;
    @BindView(R.id.radiusBottom)
    View radiusBottom;
    @BindView(R.id.margin)
    View margin;

    CircleViewHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bindData(CircleDetailViewModel itemModel, int position, OnItemClickListener<CircleDetailViewModel> onItemClickListener) {

        TopicDetail topicDetail = itemModel.topicDetail;

        // Returning here skips every later step, so a recycled holder keeps the previous item's
        // avatar, name, time and text.
        if (topicDetail.user == null) {
            return;
        }

        // CircleTransformation is applied to the avatar, and holder_logo shows while it loads.
        ImageLoader.getInstance().load(topicDetail.user.avatar).placeHolder(R.drawable.holder_logo).transform(new CircleTransformation()).into(userAvatar);
        // A null nickname is shown as an empty name.
        userName.setText(topicDetail.user.nickName == null ? "" : topicDetail.user.nickName);
        List<TopicDetail.UserBean.TagListBean> tagList = topicDetail.user.tagList;
        // Tags are checked in list order, and the first tag with id 22 or 10 decides the icon;
        // without one it is hidden.
        userCertify.setVisibility(View.GONE);
        // Each match loads a bundled drawable into the icon view and then breaks, so later tags
        // cannot replace the first match.
        if (CollectionsUtil.size(tagList) != 0) {
            for (TopicDetail.UserBean.TagListBean tag : tagList) {
                if (tag.id == FloorViewModel.ADMIN) {
                    userCertify.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(R.drawable.ic_topic_gov).into(userCertify);
                    break;
                }
                if (tag.id == FloorViewModel.PLAYERS) {
                    userCertify.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(R.drawable.ic_topic_verified).into(userCertify);
                    break;
                }
            }
        }

        // createdTimestamp is turned into a Long and passed to TimeHelper.getRelativeTime for
        // display.
        time.setText(TimeHelper.getRelativeTime(Long.valueOf(topicDetail.createdTimestamp)));

        // TextUtils.isEmpty treats null and "" alike, so either one hides the text view instead of
        // leaving an empty line.
        if (!TextUtils.isEmpty(topicDetail.content)) {
            content.setVisibility(View.VISIBLE);
            content.setEmojiText(topicDetail.content);
        } else {
            content.setVisibility(View.GONE);
        }

        // Both branches set both views, because a recycled holder keeps the previous item's
        // visibility.
        if (itemModel.needBottom) {
            radiusBottom.setVisibility(View.VISIBLE);
            margin.setVisibility(View.VISIBLE);
        } else {
            radiusBottom.setVisibility(View.GONE);
            margin.setVisibility(View.GONE);
        }

        // Avatar and name each pass the tapped view, so the listener can tell them apart from
        // other taps in the list.
        userAvatar.setOnClickListener(view -> onItemClickListener.onClick(userAvatar, itemModel, position));
        userName.setOnClickListener(view -> onItemClickListener.onClick(userName, itemModel, position));
    }

}
