/*
 * Fills a player row holder's avatar image and four text fields in one pass, using views found
 * under the row's root, and clears all five plus the target reference in unbind. A lookup that
 * finds no view, or a view of another class, throws at construction with the field's name. A
 * layout change therefore shows up as soon as the first player row is created, not later when the
 * row is bound.
 */
package com.cymevio.renhe.feature.club.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class TeamAdapter$PlayerViewHolder_ViewBinding implements Unbinder {
  private TeamAdapter.PlayerViewHolder target;

  @UiThread
  public TeamAdapter$PlayerViewHolder_ViewBinding(TeamAdapter.PlayerViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_player_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_player_number, "field 'tvNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'tvName'", TextView.class);
    target.tvEnglishName = Utils.findRequiredViewAsType(source, R.id.tv_player_english_name, "field 'tvEnglishName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_player_position, "field 'tvPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamAdapter.PlayerViewHolder target = this.target;
    // Guards against a double unbind, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNumber = null;
    target.tvName = null;
    target.tvEnglishName = null;
    target.tvPosition = null;
  }
}
