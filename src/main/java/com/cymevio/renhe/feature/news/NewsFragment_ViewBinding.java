/*
 * Binds NewsFragment's refresh layout, list, progress bar, date label and toolbar, and wires a tap
 * on the date label to the fragment's toSchedule. The date view is also kept here. unbind can then
 * remove its click listener after the fragment's fields are nulled, and it can do so only once.
 */
package com.cymevio.renhe.feature.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.ptr.NsgPtrLayout;

import com.cymevio.renhe.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;
  /**
   * This is the only reference left to the date view once target.tvDate is nulled, and unbind
   * needs it to remove the listener.
   */
  private View viewTvDate;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", NsgPtrLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    // The view is found once and then cast, so the same view serves as both the tvDate field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'toSchedule'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    viewTvDate = view;
    // The debouncing listener ignores a second tap arriving right after the first, so a quick
    // double tap runs toSchedule once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSchedule();
      }
    });
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrLayout = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.tvDate = null;
    target.toolbar = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment reachable.
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
  }
}
