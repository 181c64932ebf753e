/*
 * Fills one floor row of a topic thread from the FloorContent inside a FloorViewModel: the
 * author's circular avatar, nickname, a badge chosen from the author's tags, a relative post time,
 * the floor number, the emoji-aware body and an optional divider. bindData sets every view to
 * either its shown or its hidden state, so a recycled holder keeps nothing from an earlier row.
 * Tapping the avatar or the name opens the author's profile, or the login screen when nobody is
 * signed in. A tap on the whole row goes to the listener the adapter supplies.
 */
package com.cymevio.renhe.feature.topics.floor;

import android.content.Context;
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
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.base.BaseViewHolder;
import com.cymevio.renhe.feature.base.OnItemClickListener;
import com.cymevio.renhe.feature.user.UserActivity;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.topic.floor.FloorContent;
import com.cymevio.renhe.util.CollectionsUtil;
import com.cymevio.renhe.util.TimeHelper;

import java.util.List;

class FloorViewHolder extends BaseViewHolder<FloorViewModel> {

    @BindView(R.id.item)
    LinearLayout item;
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
    @BindView(R.id.floor)
    TextView floor;
    @BindView(R.id.line)
    View line;

    FloorViewHolder(@NonNull ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void bindData(FloorViewModel item, int position, OnItemClickListener<FloorViewModel> onItemClickListener) {
        // Only the floor constructor of FloorViewModel sets a FloorContent, so this holder must be
        // bound to floor rows only.
        FloorContent floorContent = item.getFloor();
        ImageLoader.getInstance().load(floorContent.user.avatar).transform(new CircleTransformation()).placeHolder(R.drawable.holder_logo).into(userAvatar);

        userName.setText(floorContent.user.nickName);

        // The first admin or player tag decides the certification badge; without one it is hidden
        List<FloorContent.UserBean.TagListBean> tags = floorContent.user.tagList;
        // The badge is hidden first because holders are recycled; otherwise a badge from a
        // previously bound row would stay when this author has no matching tag.
        userCertify.setVisibility(View.GONE);
        if (CollectionsUtil.size(tags) != 0) {
            // Tags are checked in list order: with tag ids 5, 10, 22 the loop stops at 10 and
            // shows the verified badge, though the admin id comes later.
            for (FloorContent.UserBean.TagListBean tag : tags) {
                if (tag.id == FloorViewModel.ADMIN) {
                    userCertify.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(R.drawable.ic_topic_gov).into(userCertify);
                    break;
                } else if (tag.id == FloorViewModel.PLAYERS) {
                    userCertify.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(R.drawable.ic_topic_verified).into(userCertify);
                    break;
                }
            }
        }

        time.setText(TimeHelper.getRelativeTime(Long.valueOf(floorContent.timestamp)));
        // The floor number is wrapped in the label text, e.g. floor 3 shows as 第3楼.
        floor.setText(String.valueOf("第" + floorContent.floor + "楼"));

        // TextUtils.isEmpty treats null and "" alike, so either one collapses the text view
        // instead of leaving an empty gap.
        if (!TextUtils.isEmpty(floorContent.content)) {
            content.setVisibility(View.VISIBLE);
            content.setEmojiText(floorContent.content);
        } else
            content.setVisibility(View.GONE);

        if (item.isNeedLine())
            line.setVisibility(View.VISIBLE);
        else
            line.setVisibility(View.GONE);

        userAvatar.setOnClickListener(view ->
                intentProfileActivity(floorContent.user.userId, getContext()));

        userName.setOnClickListener(view ->
                intentProfileActivity(floorContent.user.userId, getContext()));

        // The field item is the row layout, while item inside the lambda is the view model; the
        // listener gets the row view, the model and the position captured at bind time.
        this.item.setOnClickListener(view -> onItemClickListener.onClick(FloorViewHolder.this.item,
                item, position));
    }

    /**
     * Login is checked when the tap happens, not at bind time, so signing in while the list is
     * open takes effect on the next tap.
     */
    private void intentProfileActivity(String userId, Context context) {
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.start(context);
        } else {
            UserActivity.start(context, userId);
        }
    }
}
