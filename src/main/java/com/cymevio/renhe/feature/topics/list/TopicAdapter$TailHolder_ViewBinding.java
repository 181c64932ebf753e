/*
 * Binds the tail row's loading view into TopicAdapter.TailHolder through ButterKnife; unbind
 * clears that reference, and a second unbind fails instead of running again.
 */
package com.cymevio.renhe.feature.topics.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class TopicAdapter$TailHolder_ViewBinding implements Unbinder {
  private TopicAdapter.TailHolder target;

  @UiThread
  public TopicAdapter$TailHolder_ViewBinding(TopicAdapter.TailHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the inflated tail layout has no
    // ll_tail_loading view.
    target.llTailLoading = Utils.findRequiredView(source, R.id.ll_tail_loading, "field 'llTailLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.TailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTailLoading = null;
  }
}
