/*
 * Connects CommentViewHolder's bound fields to views found by id in the row layout, and sets them
 * back to null on unbind. The constructor fills every field at once, and unbind may run only once.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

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

    // Each typed lookup fails if the id is missing from source or the view has the wrong class,
    // and the string names the field in that error.
    target.commentItem = Utils.findRequiredViewAsType(source, R.id.commentItem, "field 'commentItem'", RelativeLayout.class);
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.replyContent, "field 'replyContent'", EmojiTextView.class);
    target.replyTime = Utils.findRequiredViewAsType(source, R.id.replyTime, "field 'replyTime'", TextView.class);
    target.deleteComment = Utils.findRequiredViewAsType(source, R.id.deleteComment, "field 'deleteComment'", TextView.class);
    target.moreItem = Utils.findRequiredViewAsType(source, R.id.moreItem, "field 'moreItem'", RelativeLayout.class);
    // radiusBottom and margin are plain View fields, so they are looked up without a type check.
    target.radiusBottom = Utils.findRequiredView(source, R.id.radiusBottom, "field 'radiusBottom'");
    target.margin = Utils.findRequiredView(source, R.id.margin, "field 'margin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.commentItem = null;
    target.replyContent = null;
    target.replyTime = null;
    target.deleteComment = null;
    target.moreItem = null;
    target.radiusBottom = null;
    target.margin = null;
  }
}
