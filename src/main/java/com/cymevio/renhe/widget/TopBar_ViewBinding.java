/*
 * Assigns the six top-bar views, found by id in source and checked against their types, to the
 * target's fields. unbind nulls those fields and throws if it has already run.
 */
package com.cymevio.renhe.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class TopBar_ViewBinding implements Unbinder {
  private TopBar target;

  @UiThread
  public TopBar_ViewBinding(TopBar target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type, so a layout
    // without all six views fails at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.topbar_back, "field 'ivBack'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.topbar_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'tvTitle'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.topbar_action_tv, "field 'tvAction'", TextView.class);
    target.ivAction0 = Utils.findRequiredViewAsType(source, R.id.topbar_action_iv0, "field 'ivAction0'", ImageView.class);
    target.ivAction1 = Utils.findRequiredViewAsType(source, R.id.topbar_action_iv1, "field 'ivAction1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopBar target = this.target;
    // target is cleared before the fields, so a repeated call always reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvAction = null;
    target.ivAction0 = null;
    target.ivAction1 = null;
  }
}
