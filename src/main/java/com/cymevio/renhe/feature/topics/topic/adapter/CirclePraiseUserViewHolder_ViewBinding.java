/*
 * Binds the single name TextView of CirclePraiseUserViewHolder and clears it on unbind, which may
 * run only once.
 */
package com.cymevio.renhe.feature.topics.topic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class CirclePraiseUserViewHolder_ViewBinding implements Unbinder {
  private CirclePraiseUserViewHolder target;

  @UiThread
  public CirclePraiseUserViewHolder_ViewBinding(CirclePraiseUserViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the item has no name view or that view is
    // not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePraiseUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
