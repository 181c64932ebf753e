/*
 * Fills a coach row holder's four views (row root, avatar, name and English name) from the row
 * view and nulls them on unbind.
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

public class CoachModel$CoachHolder_ViewBinding implements Unbinder {
  private CoachModel.CoachHolder target;

  @UiThread
  public CoachModel$CoachHolder_ViewBinding(CoachModel.CoachHolder target, View source) {
    this.target = target;

    // The row root needs no particular type; CoachModel only sets its click listener.
    target.itemView = Utils.findRequiredView(source, R.id.itemView, "field 'itemView'");
    // Each lookup throws, naming the field, when its id is missing or its view has another class.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_coach_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'tvName'", TextView.class);
    target.tvEnglishName = Utils.findRequiredViewAsType(source, R.id.tv_coach_english_name, "field 'tvEnglishName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachModel.CoachHolder target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvEnglishName = null;
  }
}
