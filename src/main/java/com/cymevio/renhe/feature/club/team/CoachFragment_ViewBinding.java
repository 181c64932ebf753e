/*
 * Binds CoachFragment's rvContent to the RecyclerView in the fragment's view and clears it on
 * unbind.
 */
package com.cymevio.renhe.feature.club.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class CoachFragment_ViewBinding implements Unbinder {
  private CoachFragment target;

  /**
   * source is the inflated view that BaseFragment passes to ButterKnife.bind; this is the only
   * constructor, since a fragment has no window of its own.
   */
  @UiThread
  public CoachFragment_ViewBinding(CoachFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachFragment target = this.target;
    // Throws if the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
