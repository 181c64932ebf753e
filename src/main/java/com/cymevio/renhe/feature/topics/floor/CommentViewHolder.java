/*
 * Binds one reply row under a floor: a text line with clickable author and reply-target names, the
 * relative time, and a delete control. Delete is shown to the comment's author or to any listed
 * topic admin, compared against the logged-in user id. Taps on the row and on delete both go to
 * the same OnItemClickListener, passing the clicked view, the item and the position, so the
 * listener tells them apart by view. Tapping a name opens that user's profile, or the login screen
 * when nobody is logged in.
 */
package com.cymevio.renhe.feature.topics.floor;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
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
import com.cymevio.renhe.feature.user.UserActivity;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.topic.TopicAdminUser;
import com.cymevio.renhe.model.topic.floor.FloorBelowComment;
import com.cymevio.renhe.util.TimeHelper;

class CommentViewHolder extends BaseViewHolder<FloorViewModel> {

    @BindView(R.id.commentItem) RelativeLayout commentItem;
    @BindView(R.id.replyContent) EmojiTextView replyContent;
    @BindView(R.id.replyTime) TextView replyTime;
    @BindView(R.id.deleteReply) TextView deleteReply;
    @BindView(R.id.line) View line;

    CommentViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
    }

    @Override public void bindData(FloorViewModel floorViewModel, int position, OnItemClickListener<FloorViewModel> onItemClickListener) {
        FloorBelowComment comment = floorViewModel.getComment();
        setEmojiTextNameColor(comment, getContext());
        // The timestamp string is parsed with Long.valueOf, so a non-numeric or null value throws
        // NumberFormatException.
        replyTime.setText(TimeHelper.getRelativeTime(Long.valueOf(comment.timestamp)));
        setDeleteVisibility(floorViewModel, comment);
        // Set on every bind because row views are recycled.
        line.setVisibility(View.VISIBLE);
        // Listeners are set again on each bind so that the captured item and position match the
        // current row.
        commentItem.setOnClickListener(view -> onItemClickListener.onClick(commentItem, floorViewModel, position));
        deleteReply.setOnClickListener(view -> onItemClickListener.onClick(deleteReply, floorViewModel, position));
    }


    /**
     * Builds "nickName回复toNickName:" or "nickName回复:" with clickable names, then a space and the comment.
     * With no author nick, the plain comment is shown.
     */
    private void setEmojiTextNameColor(FloorBelowComment comments, final Context context) {

        String nickName = "";
        String toNickName = "";
        String reply = "回复";
        if (comments.authorNick != null)
            nickName = comments.authorNick;
        String fullName = null;
        // The target name is used only when the author nick is non-empty and the reply tag has a
        // nick. Inside this branch toNickName is therefore never empty, and the ":" alternative is
        // not reached.
        if (!TextUtils.isEmpty(nickName) && comments.userAnswerTag != null && !TextUtils.isEmpty(comments.userAnswerTag.authorNick)) {
            toNickName = comments.userAnswerTag.authorNick;
            fullName = nickName + reply + (TextUtils.isEmpty(toNickName) ? ":" : toNickName + ":");
        }
        // Covers an author with no reply target: "Tom" gives "Tom回复:".
        if (!TextUtils.isEmpty(nickName) && TextUtils.isEmpty(toNickName)) {
            fullName = nickName + reply + ":";
        }

        // fullName stays null when nickName is empty, which leads to the plain-comment branch.
        if (!TextUtils.isEmpty(fullName)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(fullName);
            if (!TextUtils.isEmpty(nickName)) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override public void onClick(View view) {
                        intentProfileActivity(comments.authorId, context);
                    }

                    @Override public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#fc5f20"));
                        ds.setUnderlineText(false);
                    }
                };
                // Covers exactly nickName, which always starts the text.
                ssb.setSpan(clickableSpan, 0, nickName.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(toNickName)) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override public void onClick(View view) {
                        intentProfileActivity(comments.userAnswerTag.authorId, context);
                    }

                    @Override public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#fc5f20"));
                        ds.setUnderlineText(false);
                    }
                };
                // Skips nickName and "回复": for "Tom" and "Ann" the span is 5 to 8, ending before the
                // colon.
                int startIndex = nickName.length() + reply.length();
                int endIndex = nickName.length() + reply.length() + toNickName.length();
                ssb.setSpan(clickableSpan, startIndex, endIndex, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // The comment follows after a single space, outside both spans; a null comment leaves
            // only the name prefix.
            if (comments.comment != null) {
                ssb.append(" ");
                ssb.append(comments.comment);
            }
            replyContent.setEmojiText(ssb);
            // Without LinkMovementMethod the ClickableSpans would receive no taps.
            replyContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else
            replyContent.setEmojiText(comments.comment == null ? "" : comments.comment);
    }

    private void setDeleteVisibility(FloorViewModel floorViewModel, FloorBelowComment comments) {
        String id  = UserManager.getInstance().getId();
        // TextUtils.equals compares by content and also returns true when both ids are null.
        boolean  isMe = TextUtils.equals(id , comments.authorId);
        boolean  isAdmin = false;
       if(floorViewModel.getAdminList()!=null&&!(floorViewModel.getAdminList().size()==0)){
           // Membership depends on how TopicAdminUser defines equality, since the probe is built
           // from the id alone; a null or empty list means the user is not an admin.
           isAdmin=floorViewModel.getAdminList().contains(new TopicAdminUser(id));
       }
        // INVISIBLE rather than GONE keeps the delete view's space, so the row layout does not
        // shift between the user's own replies and other people's.
        if(( isMe|isAdmin))
            deleteReply.setVisibility(View.VISIBLE);
        else
            deleteReply.setVisibility(View.INVISIBLE);
    }


    private void intentProfileActivity(String userId, Context context) {
        // A user who is not logged in is sent to login instead of the profile.
        if (!UserManager.getInstance().isLogin())
            LoginActivity.start(context);
        else
            UserActivity.start(context,userId);
    }
}
