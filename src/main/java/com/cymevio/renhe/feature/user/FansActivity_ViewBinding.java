/*
 * Connects FansActivity's toolbar, empty-state view, progress layout, pull-to-refresh layout and
 * list to its layout, and nulls them on unbind. The one-argument constructor searches the window's
 * decor view, so the content view must already be set.
 */
package com.cymevio.renhe.feature.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.TopBar;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import com.cymevio.renhe.R;

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  @UiThread
  public FansActivity_ViewBinding(FansActivity target) {
    // Delegates with the decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansActivity_ViewBinding(FansActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    // tvEmpty is found as a plain View, so the layout may use any widget there; the other lookups
    // are typed and throw IllegalStateException on a mismatch.
    target.tvEmpty = Utils.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", NsgPtrLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvEmpty = null;
    target.rlProgress = null;
    target.ptrLayout = null;
    target.recyclerView = null;
  }
}
