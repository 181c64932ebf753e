/*
 * Binds NoticeFragment's empty-state view, progress overlay, list and pull-to-refresh layout from
 * its layout, and nulls them in unbind. A second unbind throws.
 */
package com.cymevio.renhe.feature.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import com.cymevio.renhe.R;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  @UiThread
  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    // layout_blank is bound as a plain View, so any view type in the layout works for it.
    target.layoutBlank = Utils.findRequiredView(source, R.id.layout_blank, "field 'layoutBlank'");
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // This layout uses the id ptr_layout, not the ptrLayout id used by the match and news screens.
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", NsgPtrLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBlank = null;
    target.rlProgress = null;
    target.rvContent = null;
    target.ptrLayout = null;
  }
}
