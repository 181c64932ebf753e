/*
 * Fills one followed-player row holder with its avatar, name, info and follow-button views, all
 * found inside the row's own view. No listeners are attached here, because FocusAdapter sets them
 * in onBindViewHolder. unbind() nulls the five fields and throws if called a second time.
 */
package com.cymevio.renhe.feature.profile.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class FocusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FocusAdapter.ViewHolder target;

  @UiThread
  public FocusAdapter$ViewHolder_ViewBinding(FocusAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field names and ids differ: ivAvatar is found under iv_portrait and tvInfo under
    // tv_content.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvInfo'", TextView.class);
    // rlFocus is kept as a plain View, since only its click is used.
    target.rlFocus = Utils.findRequiredView(source, R.id.rl_focus, "field 'rlFocus'");
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvInfo = null;
    target.rlFocus = null;
    target.tvFocus = null;
  }
}
