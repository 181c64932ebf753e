/*
 * Binds MsgViewHolder's seven row views, the avatar, name, action, time, content, quote and reply
 * button, from the inflated row, and nulls them all in unbind. Both text views that hold message
 * text are bound as EmojiTextView, so the row layout must declare that type for tv_content and
 * tv_quote.
 */
package com.cymevio.renhe.feature.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.emoji.EmojiTextView;

import com.cymevio.renhe.R;

public class MsgViewHolder_ViewBinding implements Unbinder {
  private MsgViewHolder target;

  @UiThread
  public MsgViewHolder_ViewBinding(MsgViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
    // tv_quote must be an EmojiTextView even when it is hidden, or binding fails as the row is
    // created.
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tvQuote'", EmojiTextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgViewHolder target = this.target;
    // Each holder's binding can be cleared only once; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvAction = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvQuote = null;
    target.tvReply = null;
  }
}
