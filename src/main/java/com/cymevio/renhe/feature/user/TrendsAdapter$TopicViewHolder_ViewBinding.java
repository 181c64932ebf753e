/*
 * Looks up the seven views of one topic row inside the given row view and stores each into the
 * matching field of the holder, checking its class as it goes. Each lookup is required, so a
 * missing id or a view of another class fails construction with a message naming the field. unbind
 * reverses this by nulling the same seven fields, and it may run only once per instance.
 */
package com.cymevio.renhe.feature.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.emoji.EmojiTextView;

import com.cymevio.renhe.R;

public class TrendsAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  private TrendsAdapter.TopicViewHolder target;

  @UiThread
  public TrendsAdapter$TopicViewHolder_ViewBinding(TrendsAdapter.TopicViewHolder target, View source) {
    this.target = target;

    // The text views are only looked up here; TrendsAdapter.onBindViewHolder fills them for each
    // topic.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The content view must be an EmojiTextView, because the adapter calls setEmojiText on it.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivImage'", ImageView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendsAdapter.TopicViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer holds the holder even if clearing the fields below
    // is interrupted.
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivImage = null;
    target.tvPraise = null;
    target.tvReply = null;
  }
}
