/*
 * Butter Knife binding that fills the six view fields of FocusAdapter.ViewHolder from an inflated
 * row and nulls them again in unbind. Each lookup is required: a missing view, or one of the wrong
 * type, throws with a message naming the field.
 */
package com.cymevio.renhe.feature.user;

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

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'ivAvatar'", ImageView.class);
    // rlFocusToggle is kept as a plain View, so no cast is checked for it.
    target.rlFocusToggle = Utils.findRequiredView(source, R.id.rl_focus, "field 'rlFocusToggle'");
    target.tvFocusToggle = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocusToggle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvName'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFansCount'", TextView.class);
    target.ivAuthorTag = Utils.findRequiredViewAsType(source, R.id.iv_author_tag, "field 'ivAuthorTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.rlFocusToggle = null;
    target.tvFocusToggle = null;
    target.tvName = null;
    target.tvFansCount = null;
    target.ivAuthorTag = null;
  }
}
