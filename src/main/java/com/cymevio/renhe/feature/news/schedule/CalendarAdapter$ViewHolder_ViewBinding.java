/*
 * Attaches the six views of a calendar day cell to CalendarAdapter.ViewHolder's fields by id, and
 * clears them all again on unbind.
 */
package com.cymevio.renhe.feature.news.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class CalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalendarAdapter.ViewHolder target;

  @UiThread
  public CalendarAdapter$ViewHolder_ViewBinding(CalendarAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of the wrong type for these first three,
    // throws, so item_calendar must hold all six ids.
    target.tvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'tvWin'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivGuest = Utils.findRequiredViewAsType(source, R.id.iv_guest, "field 'ivGuest'", ImageView.class);
    // bottom, right and special are kept as plain Views, so any view type works for these three
    // ids.
    target.bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'bottom'");
    target.right = Utils.findRequiredView(source, R.id.line_right, "field 'right'");
    target.special = Utils.findRequiredView(source, R.id.line_special, "field 'special'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarAdapter.ViewHolder target = this.target;
    // unbind works once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWin = null;
    target.tvDate = null;
    target.ivGuest = null;
    target.bottom = null;
    target.right = null;
    target.special = null;
  }
}
