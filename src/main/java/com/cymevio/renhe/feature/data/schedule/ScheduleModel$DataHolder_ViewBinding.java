/*
 * Connects a ScheduleModel.DataHolder to the views of one inflated schedule row. The constructor
 * looks up each view by id in the source view and stores it in the matching holder field, and
 * unbind clears those fields again. Butter Knife's Utils.findRequiredViewAsType throws when a view
 * is missing or has another type, so the row layout must contain all twelve ids with the listed
 * view classes.
 */
package com.cymevio.renhe.feature.data.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ScheduleModel$DataHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null to mark the bindings as cleared.
   */
  private ScheduleModel.DataHolder target;

  @UiThread
  public ScheduleModel$DataHolder_ViewBinding(ScheduleModel.DataHolder target, View source) {
    this.target = target;

    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", RelativeLayout.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_data_status, "field 'rlStatus'", RelativeLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_data_time, "field 'time'", TextView.class);
    target.homeScore = Utils.findRequiredViewAsType(source, R.id.tv_home_score, "field 'homeScore'", TextView.class);
    target.guestScore = Utils.findRequiredViewAsType(source, R.id.tv_guest_score, "field 'guestScore'", TextView.class);
    target.round = Utils.findRequiredViewAsType(source, R.id.tv_data_round, "field 'round'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_data_status, "field 'status'", TextView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.tv_data_news, "field 'news'", TextView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'home'", TextView.class);
    target.guest = Utils.findRequiredViewAsType(source, R.id.tv_guest, "field 'guest'", TextView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.ivGuest = Utils.findRequiredViewAsType(source, R.id.iv_guest, "field 'ivGuest'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleModel.DataHolder target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.itemView = null;
    target.rlStatus = null;
    target.time = null;
    target.homeScore = null;
    target.guestScore = null;
    target.round = null;
    target.status = null;
    target.news = null;
    target.home = null;
    target.guest = null;
    target.ivHome = null;
    target.ivGuest = null;
  }
}
