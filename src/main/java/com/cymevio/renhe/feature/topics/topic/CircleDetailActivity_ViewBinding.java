/*
 * Fills CircleDetailActivity's fields with its toolbar, pull-to-refresh layout, list, input layout
 * and praise views, and sends clicks on the praise, share, reply and more views to onViewClicked.
 * Each of the four click views is kept in a field so that unbind can detach its listener. Unbind
 * also nulls the target's fields and may run only once. The one-argument constructor looks up
 * every view under the window's decor view.
 */
package com.cymevio.renhe.feature.topics.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.InputLayout;
import com.cymevio.renhe.widget.TopBar;
import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import com.cymevio.renhe.R;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  private CircleDetailActivity target;
  private View viewPraiseItem;
  private View viewShareItem;
  private View viewReplyItem;
  private View viewIvMore;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", NsgPtrLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field name differs from the id layout_input; the quoted string names the field, so an
    // error points at the Java side.
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'inputLayout'", InputLayout.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tvPraise, "field 'tvPraise'", TextView.class);
    target.praise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'praise'", ImageView.class);
    // All four click targets share one handler, and the clicked view is passed on as p0 so that
    // onViewClicked can branch on its id.
    view = Utils.findRequiredView(source, R.id.praiseItem, "method 'onViewClicked'");
    viewPraiseItem = view;
    // Because of debouncing, a repeat tap within the same frame is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareItem, "method 'onViewClicked'");
    viewShareItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replyItem, "method 'onViewClicked'");
    viewReplyItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of failing on views that are
    // already cleared.
    this.target = null;

    target.toolbar = null;
    target.ptrLayout = null;
    target.recyclerView = null;
    target.inputLayout = null;
    target.tvPraise = null;
    target.praise = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // activity through the anonymous listeners.
    viewPraiseItem.setOnClickListener(null);
    viewPraiseItem = null;
    viewShareItem.setOnClickListener(null);
    viewShareItem = null;
    viewReplyItem.setOnClickListener(null);
    viewReplyItem = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
