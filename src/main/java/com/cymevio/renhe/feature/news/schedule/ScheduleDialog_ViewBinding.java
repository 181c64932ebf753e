/*
 * Binds the schedule dialog's match header, score views, tab strip and page container, and wires
 * two taps: the match row calls toMatch and the back icon calls onBack. Both clickable views are
 * kept in private fields. unbind nulls the dialog's fields, then removes both listeners. Like the
 * others, it throws if called a second time.
 */
package com.cymevio.renhe.feature.news.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ScheduleDialog_ViewBinding implements Unbinder {
  private ScheduleDialog target;
  /**
   * These fields hold the clickable views themselves, so unbind can remove their listeners even
   * where the dialog has no field for the view.
   */
  private View viewRlMatch;
  private View viewIvBack;

  @UiThread
  public ScheduleDialog_ViewBinding(final ScheduleDialog target, View source) {
    this.target = target;

    View view;
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.tvHost = Utils.findRequiredViewAsType(source, R.id.tv_host, "field 'tvHost'", TextView.class);
    target.tvGuest = Utils.findRequiredViewAsType(source, R.id.tv_guest, "field 'tvGuest'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivHost = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'ivHost'", ImageView.class);
    target.ivGuest = Utils.findRequiredViewAsType(source, R.id.iv_guest, "field 'ivGuest'", ImageView.class);
    target.tvScoreHost = Utils.findRequiredViewAsType(source, R.id.tv_score_host, "field 'tvScoreHost'", TextView.class);
    target.tvScoreGuest = Utils.findRequiredViewAsType(source, R.id.tv_score_guest, "field 'tvScoreGuest'", TextView.class);
    // CalendarTabLayout is resolved from this package, so tab_layout in the layout must be that
    // class, not a standard tab layout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CalendarTabLayout.class);
    target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
    target.tvStadium = Utils.findRequiredViewAsType(source, R.id.tv_stadium, "field 'tvStadium'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // rl_match is stored as a plain View on the dialog and is also the click source.
    view = Utils.findRequiredView(source, R.id.rl_match, "field 'rlMatch' and method 'toMatch'");
    target.rlMatch = view;
    viewRlMatch = view;
    // The debouncing listener ignores a second tap arriving right after the first, so a double tap
    // runs toMatch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMatch();
      }
    });
    // The back icon has no field on the dialog, so viewIvBack is the only reference to it.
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
    ScheduleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContainer = null;
    target.tvHost = null;
    target.tvGuest = null;
    target.tvScore = null;
    target.ivHost = null;
    target.ivGuest = null;
    target.tvScoreHost = null;
    target.tvScoreGuest = null;
    target.tabLayout = null;
    target.tvMatch = null;
    target.tvStadium = null;
    target.tvTime = null;
    // The back icon is not nulled here because the dialog never held it.
    target.rlMatch = null;

    // The listeners are removed last, after the fields are nulled, using the references kept at
    // bind time.
    viewRlMatch.setOnClickListener(null);
    viewRlMatch = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
