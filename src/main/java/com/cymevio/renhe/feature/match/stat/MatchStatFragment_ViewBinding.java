/*
 * Stores the three views MatchStatFragment uses, a pull-to-refresh layout, a list and a progress
 * bar, onto the fragment's fields, and clears them again in unbind. The ids and types match those
 * of the match news screen. Binding fails at once if any id is missing or has a different type.
 */
package com.cymevio.renhe.feature.match.stat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import com.cymevio.renhe.R;

public class MatchStatFragment_ViewBinding implements Unbinder {
  private MatchStatFragment target;

  @UiThread
  public MatchStatFragment_ViewBinding(MatchStatFragment target, View source) {
    this.target = target;

    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", NsgPtrLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The progress bar's layout id is pb, while the fragment field is progressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchStatFragment target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrLayout = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
