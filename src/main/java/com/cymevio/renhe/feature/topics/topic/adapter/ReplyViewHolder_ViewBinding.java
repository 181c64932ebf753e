/*
 * Binds ReplyViewHolder's avatar, name, badge, time, emoji content and floor label, its
 * radiusBottom, line and margin views, and the replyItem container from one reply row, and nulls
 * them on unbind. Every id must be present in the inflated layout, and unbind may run only once.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.emoji.EmojiTextView;

import com.cymevio.renhe.R;

public class ReplyViewHolder_ViewBinding implements Unbinder {
  private ReplyViewHolder target;

  @UiThread
  public ReplyViewHolder_ViewBinding(ReplyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field name when its id is missing
    // or its view has another type.
    target.replyAvatar = Utils.findRequiredViewAsType(source, R.id.replyAvatar, "field 'replyAvatar'", ImageView.class);
    target.replyName = Utils.findRequiredViewAsType(source, R.id.replyName, "field 'replyName'", TextView.class);
    target.userCertify = Utils.findRequiredViewAsType(source, R.id.userCertify, "field 'userCertify'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EmojiTextView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", TextView.class);
    target.radiusBottom = Utils.findRequiredView(source, R.id.radiusBottom, "field 'radiusBottom'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.margin = Utils.findRequiredView(source, R.id.margin, "field 'margin'");
    // replyItem must be a LinearLayout; changing the container type in the layout breaks this
    // cast.
    target.replyItem = Utils.findRequiredViewAsType(source, R.id.replyItem, "field 'replyItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyViewHolder target = this.target;
    // Clearing target first makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyAvatar = null;
    target.replyName = null;
    target.userCertify = null;
    target.time = null;
    target.content = null;
    target.floor = null;
    target.radiusBottom = null;
    target.line = null;
    target.margin = null;
    target.replyItem = null;
  }
}
