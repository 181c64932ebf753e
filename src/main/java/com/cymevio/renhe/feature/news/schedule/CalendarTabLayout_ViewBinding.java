/*
 * Connects CalendarTabLayout's two arrow images and its label to their fields by id, and routes
 * their clicks to toPrevious, toNext and toAny. It keeps each clicked view so that unbind can
 * remove the click listeners as well as clear the fields.
 */
package com.cymevio.renhe.feature.news.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class CalendarTabLayout_ViewBinding implements Unbinder {
  private CalendarTabLayout target;

  private View ivLeftView;

  private View ivRightView;

  private View tvCalendarView;

  @UiThread
  public CalendarTabLayout_ViewBinding(CalendarTabLayout target) {
    // The layout is its own source view, since init inflates its children into it.
    this(target, target);
  }

  @UiThread
  public CalendarTabLayout_ViewBinding(final CalendarTabLayout target, View source) {
    this.target = target;

    View view;
    // Required lookup: it throws if iv_left is missing, and castView then throws if the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'toPrevious'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // ButterKnife's debouncing listener drops clicks that come too quickly after another, so a
    // rapid second tap does not step a second month.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'toNext'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar' and method 'toAny'");
    target.tvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    tvCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAny();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarTabLayout target = this.target;
    // A second unbind throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivRight = null;
    target.tvCalendar = null;

    // The listeners are removed so the views no longer hold the layout through the anonymous click
    // classes.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvCalendarView.setOnClickListener(null);
    tvCalendarView = null;
  }
}
