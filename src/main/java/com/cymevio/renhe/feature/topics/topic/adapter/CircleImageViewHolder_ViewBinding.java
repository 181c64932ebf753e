/*
 * Binds CircleImageViewHolder's image, radiusBottom and margin views from the item view; unbind
 * nulls them and throws if called twice.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class CircleImageViewHolder_ViewBinding implements Unbinder {
  private CircleImageViewHolder target;

  @UiThread
  public CircleImageViewHolder_ViewBinding(CircleImageViewHolder target, View source) {
    this.target = target;

    // Only image is cast to ImageView; radiusBottom and margin are found as plain Views, so the
    // layout may use any view type for them.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.radiusBottom = Utils.findRequiredView(source, R.id.radiusBottom, "field 'radiusBottom'");
    target.margin = Utils.findRequiredView(source, R.id.margin, "field 'margin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.image = null;
    target.radiusBottom = null;
    target.margin = null;
  }
}
