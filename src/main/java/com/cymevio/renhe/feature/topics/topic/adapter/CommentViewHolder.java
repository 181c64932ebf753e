/*
 * Binds one comment under a reply. The author's name, an optional reply target name and the
 * comment text all go into one text view, with the names as colored, tappable links. The row also
 * shows the relative time and offers the delete action only to the comment's author or a listed
 * admin. It toggles the bottom edge and load-more views as well. Tapping a name opens that user's
 * profile, or the login screen when nobody is logged in. Every other tap goes to the item click
 * listener.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cymevio.emoji.EmojiTextView;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.auth.LoginActivity;
import com.cymevio.renhe.feature.base.BaseViewHolder;
import com.cymevio.renhe.feature.base.OnItemClickListener;
import com.cymevio.renhe.feature.topics.topic.CircleDetailViewModel;
import com.cymevio.renhe.feature.user.UserActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.topic.TopicAdminUser;
import com.cymevio.renhe.model.topic.TopicReply;
import com.cymevio.renhe.util.TimeHelper;

public class CommentViewHolder extends BaseViewHolder<CircleDetailViewModel> {

    @BindView(R.id.replyContent)
    EmojiTextView replyContent;
    @BindView(R.id.replyTime)
    TextView replyTime;
    @BindView(R.id.deleteComment)
    TextView deleteComment;
    @BindView(R.id.radiusBottom)
    View radiusBottom;
    @BindView(R.id.margin)
    View margin;
    @BindView(R.id.moreItem)
    RelativeLayout moreItem;
    @BindView(R.id.commentItem)
    RelativeLayout commentItem;

    CommentViewHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bindData(CircleDetailViewModel itemModel, int position, OnItemClickListener<CircleDetailViewModel> onItemClickListener) {
        TopicReply.Comments replyComment = itemModel.replyComment;
        // replyComment must be set on every item of this type; its timestamp is turned into a Long
        // for TimeHelper.
        replyTime.setText(TimeHelper.getRelativeTime(Long.valueOf(replyComment.timestamp)));

        setNameColor(replyComment);
        setDeleteVisibility(itemModel);

        // needBottom is handled before needMore so that needMore can turn margin back on
        // afterwards.
        if (itemModel.needBottom) {
            radiusBottom.setVisibility(View.VISIBLE);
            margin.setVisibility(View.VISIBLE);
        } else {
            radiusBottom.setVisibility(View.GONE);
            margin.setVisibility(View.GONE);
        }

        // With needBottom false and needMore true, margin ends up visible while radiusBottom stays
        // hidden.
        if (itemModel.needMore) {
            moreItem.setVisibility(View.VISIBLE);
            margin.setVisibility(View.VISIBLE);
        } else {
            moreItem.setVisibility(View.GONE);
        }

        moreItem.setOnClickListener(view -> onItemClickListener.onClick(moreItem, itemModel, position));

        // Here view is the tapped deleteComment view itself.
        deleteComment.setOnClickListener(view -> onItemClickListener.onClick(view, itemModel, position));
        commentItem.setOnClickListener(view -> onItemClickListener.onClick(commentItem, itemModel, position));
        replyContent.setOnClickListener(view -> onItemClickListener.onClick(replyContent, itemModel, position));
    }

    /**
     * Builds the name prefix in a SpannableStringBuilder. With an author and a reply target, the
     * prefix is author, then the reply word, then the target, then a colon. With only an author,
     * it is author, the reply word and a colon. With no author, only the plain comment text is
     * shown.
     */
    private void setNameColor(final TopicReply.Comments comments) {
        String nickName = "";
        if (comments.authorNick != null) {
            nickName = comments.authorNick;
        }
        String reply = "回复";
        String toNickName = "";

        String fullName = "";
        // This branch runs only when the target nickname is non-empty, so toNickName is set before
        // the check below.
        if (!TextUtils.isEmpty(nickName) && comments.userAnswerTag != null && !TextUtils.isEmpty(comments.userAnswerTag.authorNick)) {
            toNickName = comments.userAnswerTag.authorNick;
            fullName = nickName + reply + (TextUtils.isEmpty(toNickName) ? ":" : (toNickName + ":"));
        }
        // Runs when there is no reply target, so fullName takes the author-only form.
        if (!TextUtils.isEmpty(nickName) && TextUtils.isEmpty(toNickName)) {
            fullName = nickName + reply + ":";
        }
        if (!TextUtils.isEmpty(fullName)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(fullName);
            if (!TextUtils.isEmpty(nickName)) {
                // The author span covers indexes 0 to nickName.length(), and a tap calls
                // intentProfileActivity with authorId.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        intentProfileActivity(comments.authorId);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#fc5f20"));
                        ds.setUnderlineText(false);
                    }
                }, 0, nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(toNickName)) {
                // The target span starts after the author and the reply word. With a 3-character
                // author, the 2-character reply word and a 4-character target, it covers indexes 5
                // to 9 and leaves the colon outside.
                int start = 0 + nickName.length() + reply.length();
                int end = 0 + nickName.length() + reply.length() + toNickName.length();
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        intentProfileActivity(comments.userAnswerTag.authorId);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#fc5f20"));
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // The comment text is appended after a space, outside both spans, so only the names
            // respond to taps.
            if (comments.comment != null) {
                builder.append(" ");
                builder.append(comments.comment);
            }
            replyContent.setEmojiText(builder);
            // LinkMovementMethod is needed for taps to reach the ClickableSpan onClick methods;
            // without it the names would only be colored.
            replyContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // With no author there are no spans, so the comment is set as plain text and a null
            // comment shows as empty.
            replyContent.setEmojiText(comments.comment == null ? "" : comments.comment);
        }
    }

    private void setDeleteVisibility(CircleDetailViewModel itemModel) {
        String myId = UserManager.getInstance().getId();
        // isSelf compares the logged-in id with the comment author's id.
        boolean isSelf = TextUtils.equals(myId, itemModel.replyComment.authorId);
        boolean isAdmin = false;
        // The admin check builds a TopicAdminUser from the current id, so whether contains finds a
        // match depends on how that class defines equality.
        if (itemModel.adminList != null && itemModel.adminList.size() != 0 && itemModel.adminList.contains(new TopicAdminUser(myId))) {
            isAdmin = true;
        }
        if (isSelf || isAdmin) {
            deleteComment.setVisibility(View.VISIBLE);
        } else {
            deleteComment.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the given user's profile, or sends anyone not logged in to the login screen instead.
     */
    private void intentProfileActivity(String id) {
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.start(getContext());
        } else {
            UserActivity.start(getContext(), id);
        }
    }
}
