/*
 * Connects ReplyImageViewHolder's five fields to views found by id in the row layout, and sets
 * them back to null on unbind.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ReplyImageViewHolder_ViewBinding implements Unbinder {
  private ReplyImageViewHolder target;

  @UiThread
  public ReplyImageViewHolder_ViewBinding(ReplyImageViewHolder target, View source) {
    this.target = target;

    // Typed lookups fail when the id is missing or the view has another class. radiusBottom,
    // margin and line are plain View fields and are looked up without a type check.
    target.imageItem = Utils.findRequiredViewAsType(source, R.id.imageItem, "field 'imageItem'", RelativeLayout.class);
    target.replyImage = Utils.findRequiredViewAsType(source, R.id.replyImage, "field 'replyImage'", ImageView.class);
    target.radiusBottom = Utils.findRequiredView(source, R.id.radiusBottom, "field 'radiusBottom'");
    target.margin = Utils.findRequiredView(source, R.id.margin, "field 'margin'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyImageViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageItem = null;
    target.replyImage = null;
    target.radiusBottom = null;
    target.margin = null;
    target.line = null;
  }
}
