/*
 * Links each of the six fields of a FansAdapter row holder to its view by id. A missing view fails
 * at once, with the field's name in the error. unbind clears those fields and drops the holder, so
 * a second call finds no target and throws IllegalStateException.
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

public class FansAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private FansAdapter.ViewHolder target;

  @UiThread
  public FansAdapter$ViewHolder_ViewBinding(FansAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'ivAvatar'", ImageView.class);
    // rlFocusToggle is bound as a plain View with no cast, unlike the typed fields around it.
    target.rlFocusToggle = Utils.findRequiredView(source, R.id.rl_focus, "field 'rlFocusToggle'");
    target.tvFocusToggle = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocusToggle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvName'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFansCount'", TextView.class);
    target.ivAuthorTag = Utils.findRequiredViewAsType(source, R.id.iv_author_tag, "field 'ivAuthorTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAdapter.ViewHolder target = this.target;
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
