/*
 * Binds the author avatar, name, badge, time and emoji content of CircleViewHolder, plus its
 * radiusBottom and margin views, from its item view, and nulls them all on unbind. Binding must
 * happen once per holder before its fields are read, and unbind may run only once.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.emoji.EmojiTextView;

import com.cymevio.renhe.R;

public class CircleViewHolder_ViewBinding implements Unbinder {
  private CircleViewHolder target;

  @UiThread
  public CircleViewHolder_ViewBinding(CircleViewHolder target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userCertify = Utils.findRequiredViewAsType(source, R.id.userCertify, "field 'userCertify'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // content must be an EmojiTextView, not a plain TextView, or the lookup throws
    // IllegalStateException naming the field.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EmojiTextView.class);
    // radiusBottom and margin are untyped Views, so any view class in the layout satisfies them.
    target.radiusBottom = Utils.findRequiredView(source, R.id.radiusBottom, "field 'radiusBottom'");
    target.margin = Utils.findRequiredView(source, R.id.margin, "field 'margin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userCertify = null;
    target.time = null;
    target.content = null;
    target.radiusBottom = null;
    target.margin = null;
  }
}
