/*
 * Fills one FloorViewHolder's eight fields from the row view: item, userAvatar, userName,
 * userCertify, time, the emoji-capable content text, floor and line. Nothing listens for input
 * here, so unbind only clears those fields and the target, and it throws if already cleared.
 */
package com.cymevio.renhe.feature.topics.floor;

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

public class FloorViewHolder_ViewBinding implements Unbinder {
  private FloorViewHolder target;

  @UiThread
  public FloorViewHolder_ViewBinding(FloorViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent from the row or the view is of another class.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userCertify = Utils.findRequiredViewAsType(source, R.id.userCertify, "field 'userCertify'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EmojiTextView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", TextView.class);
    // line is stored as a plain View, so a view of any type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.item = null;
    target.userAvatar = null;
    target.userName = null;
    target.userCertify = null;
    target.time = null;
    target.content = null;
    target.floor = null;
    target.line = null;
  }
}
