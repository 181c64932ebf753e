/*
 * Sets MsgTabView's two view fields to the views with matching ids in a source view, and nulls
 * them again on unbind. The one-argument constructor uses the tab itself as the source.
 */
package com.cymevio.renhe.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class MsgTabView_ViewBinding implements Unbinder {
  private MsgTabView target;

  @UiThread
  public MsgTabView_ViewBinding(MsgTabView target) {
    this(target, target);
  }

  @UiThread
  public MsgTabView_ViewBinding(MsgTabView target, View source) {
    this.target = target;

    target.tvTabName = Utils.findRequiredViewAsType(source, R.id.tvTabName, "field 'tvTabName'", TextView.class);
    target.indicator = Utils.findRequiredView(source, R.id.ivPoint, "field 'indicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgTabView target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabName = null;
    target.indicator = null;
  }
}
