/*
 * Binds CircleVideoViewHolder's image, play, radiusBottom and margin views, the image holder's set
 * plus a play view; unbind nulls all four and rejects a second call.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class CircleVideoViewHolder_ViewBinding implements Unbinder {
  private CircleVideoViewHolder target;

  @UiThread
  public CircleVideoViewHolder_ViewBinding(CircleVideoViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // play must be an ImageView; a missing view or a wrong type throws IllegalStateException
    // naming the field.
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.radiusBottom = Utils.findRequiredView(source, R.id.radiusBottom, "field 'radiusBottom'");
    target.margin = Utils.findRequiredView(source, R.id.margin, "field 'margin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleVideoViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.play = null;
    target.radiusBottom = null;
    target.margin = null;
  }
}
