/*
 * Wires the message screen: it stores the pull-to-refresh layout, message list, blank layout,
 * toolbar, title and progress overlay on the activity, and routes back clicks to onBack. Only the
 * back view gets a listener, so it is the only view this binding keeps. unbind nulls the six
 * fields, clears that one listener and throws if it is repeated.
 */
package com.cymevio.renhe.feature.user.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import com.cymevio.renhe.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;
  private View viewIvBack;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Looks up from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup fails if the view under that id is not of the stated class, e.g. a
    // ptr_layout that is not an NsgPtrLayout.
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", NsgPtrLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.layoutBlank = Utils.findRequiredView(source, R.id.layout_blank, "field 'layoutBlank'");
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    // The back icon is not stored on the activity; it is kept here only to detach its listener
    // later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A null target shows unbind already ran, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrLayout = null;
    target.rvContent = null;
    target.layoutBlank = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.rlProgress = null;

    // Detaching the click stops the back icon calling onBack after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
