/*
 * Finds the header row's text view under the inflated item view and stores it in the holder's
 * tvHead field. unbind nulls that field and the stored target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.cymevio.renhe.feature.club.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class TeamAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private TeamAdapter.HeadViewHolder target;

  @UiThread
  public TeamAdapter$HeadViewHolder_ViewBinding(TeamAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // Throws, naming tvHead, if the row lacks tv_team_head or the view there is not a TextView.
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_team_head, "field 'tvHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
  }
}
