/*
 * Looks up each view of a CommentViewHolder by id inside the row view and stores it into the
 * holder's fields; unbind sets them back to null. If a view is missing or has the wrong type,
 * construction fails inside Utils.findRequiredViewAsType. unbind works only once, because a second
 * call finds no target and throws.
 */
package com.cymevio.renhe.feature.topics.floor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.emoji.EmojiTextView;
import com.cymevio.renhe.R;

public class CommentViewHolder_ViewBinding implements Unbinder {
    private CommentViewHolder target;

    @UiThread
    public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
        this.target = target;

        target.commentItem = Utils.findRequiredViewAsType(source, R.id.commentItem, "field 'commentItem'", RelativeLayout.class);
        target.replyContent = Utils.findRequiredViewAsType(source, R.id.replyContent, "field 'replyContent'", EmojiTextView.class);
        target.replyTime = Utils.findRequiredViewAsType(source, R.id.replyTime, "field 'replyTime'", TextView.class);
        target.deleteReply = Utils.findRequiredViewAsType(source, R.id.deleteReply, "field 'deleteReply'", TextView.class);
        // Looked up without a type check because the field is a plain View.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a second unbind throw.
        this.target = null;

        target.commentItem = null;
        target.replyContent = null;
        target.replyTime = null;
        target.deleteReply = null;
        target.line = null;
    }
}
