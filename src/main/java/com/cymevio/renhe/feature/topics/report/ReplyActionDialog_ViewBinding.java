/*
 * Wires ReplyActionDialog's row fields and click handlers to views found by id in the inflated
 * layout, and undoes that wiring on unbind. The constructor fills the target's fields and keeps
 * its own reference to every clickable view; unbind clears both and detaches each listener. unbind
 * may run only once per instance.
 */
package com.cymevio.renhe.feature.topics.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ReplyActionDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private ReplyActionDialog target;

  /**
   * Kept so unbind can remove its click listener; tv_top is both a field on the dialog and a click
   * target.
   */
  private View tvTopView;

  private View layoutOriginView;

  private View tvCancelView;

  private View tvDelateView;

  private View tvDeleteView;

  private View tvReplyView;

  @UiThread
  public ReplyActionDialog_ViewBinding(final ReplyActionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, if the id is missing from the layout, so layout
    // ids and fields must stay in step.
    target.layoutTop = Utils.findRequiredView(source, R.id.ll_top, "field 'layoutTop'");
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'makeTop'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    tvTopView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into a single call on the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeTop();
      }
    });
    target.layoutReply = Utils.findRequiredView(source, R.id.ll_reply, "field 'layoutReply'");
    target.layoutReport = Utils.findRequiredView(source, R.id.ll_delate, "field 'layoutReport'");
    target.layoutDelete = Utils.findRequiredView(source, R.id.ll_delete, "field 'layoutDelete'");
    view = Utils.findRequiredView(source, R.id.ll_origin, "field 'layoutOrigin' and method 'toOrigin'");
    target.layoutOrigin = view;
    layoutOriginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrigin();
      }
    });
    // The cancel and action texts are click targets only; their views are held here, not on the
    // dialog.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'doCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delate, "method 'makeReport'");
    tvDelateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'makeDelete'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply, "method 'makeReply'");
    tvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeReply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyActionDialog target = this.target;
    // A second call throws instead of touching bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTop = null;
    target.tvTop = null;
    target.layoutReply = null;
    target.layoutReport = null;
    target.layoutDelete = null;
    target.layoutOrigin = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    tvTopView.setOnClickListener(null);
    tvTopView = null;
    layoutOriginView.setOnClickListener(null);
    layoutOriginView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvDelateView.setOnClickListener(null);
    tvDelateView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
  }
}
