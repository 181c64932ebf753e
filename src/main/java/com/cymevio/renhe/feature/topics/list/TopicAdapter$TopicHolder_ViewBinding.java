/*
 * Looks up the ten views of one topic row in the inflated item and stores them in
 * TopicAdapter.TopicHolder's fields, which TopicHolder.bind then fills with a topic's data. The
 * constructor must run before bind reads any field. Unbind nulls every field and may run only
 * once.
 */
package com.cymevio.renhe.feature.topics.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.emoji.EmojiTextView;

import com.cymevio.renhe.R;

public class TopicAdapter$TopicHolder_ViewBinding implements Unbinder {
  private TopicAdapter.TopicHolder target;

  @UiThread
  public TopicAdapter$TopicHolder_ViewBinding(TopicAdapter.TopicHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException naming the field when the id is
    // missing or the view has another type, so a layout change shows up as soon as the first row
    // is inflated.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCertify = Utils.findRequiredViewAsType(source, R.id.iv_certify, "field 'ivCertify'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
    target.flImage = Utils.findRequiredView(source, R.id.fl_image, "field 'flImage'");
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.TopicHolder target = this.target;
    // Nulling target before clearing the fields makes any later unbind throw instead of quietly
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivCertify = null;
    target.tvTime = null;
    target.tvContent = null;
    target.flImage = null;
    target.ivImage = null;
    target.ivPlay = null;
    target.tvPraise = null;
    target.tvReply = null;
  }
}
