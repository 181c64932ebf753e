/*
 * Connects ReplyFragment's four view fields to views looked up by id under the given root, and
 * clears them on unbind. The constructor needs the inflated layout, and unbind may run only once.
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

public class ReplyFragment_ViewBinding implements Unbinder {
  private ReplyFragment target;

  @UiThread
  public ReplyFragment_ViewBinding(ReplyFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent. The typed lookups also throw when
    // the view has another type.
    target.tvEmpty = Utils.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", NsgPtrLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'inputLayout'", InputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, and its null checks on views such as
    // ptrLayout cover later callbacks.
    target.tvEmpty = null;
    target.ptrLayout = null;
    target.recyclerView = null;
    target.inputLayout = null;
  }
}
