/*
 * Butter Knife binding that fills TrendsActivity's four view fields and connects a toolbar click
 * to toTop; unbind undoes both. The one-argument constructor binds against the window's decor
 * view. A required view that is missing throws with a message naming its field or method.
 */
package com.cymevio.renhe.feature.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;
import com.cymevio.renhe.widget.TopBar;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

public class TrendsActivity_ViewBinding implements Unbinder {
  private TrendsActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View toolbarView;

  @UiThread
  public TrendsActivity_ViewBinding(TrendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrendsActivity_ViewBinding(final TrendsActivity target, View source) {
    this.target = target;

    // One lookup serves both the field and the click handler, so the message names both.
    View toolbarView = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'toTop'");
    target.toolbar = Utils.castView(toolbarView, R.id.toolbar, "field 'toolbar'", TopBar.class);
    this.toolbarView = toolbarView;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled.
    toolbarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTop();
      }
    });
    target.tvEmpty = Utils.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", NsgPtrLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendsActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvEmpty = null;
    target.ptrLayout = null;
    target.recyclerView = null;

    // The listener is removed so that the toolbar stops holding the target captured by the
    // anonymous class.
    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}
