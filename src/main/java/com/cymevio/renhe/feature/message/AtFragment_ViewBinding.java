/*
 * Assigns the four views AtFragment reads from the given root, by ID. Butter Knife's required
 * lookups fail at construction if a view is missing or has the wrong type, and unbind clears the
 * same four fields.
 */
package com.cymevio.renhe.feature.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;
import com.cymevio.renhe.widget.InputLayout;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

public class AtFragment_ViewBinding implements Unbinder {
  private AtFragment target;

  @UiThread
  public AtFragment_ViewBinding(AtFragment target, View source) {
    this.target = target;

    target.tvEmpty = Utils.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", NsgPtrLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'inputLayout'", InputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtFragment target = this.target;
    // A second unbind throws, because the first one drops the reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.ptrLayout = null;
    target.recyclerView = null;
    target.inputLayout = null;
  }
}
