/*
 * Looks up FloorActivity's toolbar, list and input layout under the window's decor view, stores
 * them on the activity, and nulls them in unbind. The activity's content must be set before the
 * one-argument constructor runs. Any missing or mistyped view makes binding throw, and unbinding
 * twice throws.
 */
package com.cymevio.renhe.feature.topics.floor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.InputLayout;
import com.cymevio.renhe.widget.TopBar;

import com.cymevio.renhe.R;

public class FloorActivity_ViewBinding implements Unbinder {
  private FloorActivity target;

  @UiThread
  public FloorActivity_ViewBinding(FloorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FloorActivity_ViewBinding(FloorActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'inputLayout'", InputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorActivity target = this.target;
    // target is cleared before the fields, so the binding cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.inputLayout = null;
  }
}
