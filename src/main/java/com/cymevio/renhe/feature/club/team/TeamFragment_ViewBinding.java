/*
 * Finds the fragment's RecyclerView under the given root view and stores it in rvContent, throwing
 * if the id is missing or the view is of another class. unbind nulls the field and the target, and
 * throws if it is called twice.
 */
package com.cymevio.renhe.feature.club.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class TeamFragment_ViewBinding implements Unbinder {
  private TeamFragment target;

  @UiThread
  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    this.target = target;

    // The id is rv_content. The layout passed in as source must contain it.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
