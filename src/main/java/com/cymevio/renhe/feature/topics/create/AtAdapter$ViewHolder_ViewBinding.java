/*
 * Fills an AtAdapter row holder's avatar, name and checkbox fields from the row view, and clears
 * them on unbind. No listeners are set here; the adapter handles the row's taps itself. A missing
 * or mistyped view makes the constructor throw, and a second unbind throws.
 */
package com.cymevio.renhe.feature.topics.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class AtAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AtAdapter.ViewHolder target;

  @UiThread
  public AtAdapter$ViewHolder_ViewBinding(AtAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup also casts, and throws if the view is not of the given class.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.cbSelect = null;
  }
}
