/*
 * Sets TabButtonLayout's icon and title fields from the views with matching ids in a source view,
 * and nulls them on unbind. The one-argument constructor searches the button itself.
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

public class TabButtonLayout_ViewBinding implements Unbinder {
  private TabButtonLayout target;

  @UiThread
  public TabButtonLayout_ViewBinding(TabButtonLayout target) {
    this(target, target);
  }

  @UiThread
  public TabButtonLayout_ViewBinding(TabButtonLayout target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes binding fail in the constructor.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabButtonLayout target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.titleView = null;
  }
}
