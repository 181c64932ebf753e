/*
 * Connects the six view fields of an ACLRankModel.DataHolder to views found by id inside an
 * inflated row view, and clears them again. The constructor looks each field up with ButterKnife's
 * required lookup, which fails at bind time if an id is absent or the view has a different type.
 * unbind nulls every field, so the holder no longer keeps references to the row's views.
 */
package com.cymevio.renhe.feature.data.leagueofacl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ACLRankModel$DataHolder_ViewBinding implements Unbinder {
  private ACLRankModel.DataHolder target;

  @UiThread
  public ACLRankModel$DataHolder_ViewBinding(ACLRankModel.DataHolder target, View source) {
    this.target = target;

    // Each lookup searches under source, so source must be the inflated row's root view and not a
    // parent container.
    target.head = Utils.findRequiredViewAsType(source, R.id.tv_data_head, "field 'head'", TextView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.tv_data_home, "field 'home'", TextView.class);
    target.guest = Utils.findRequiredViewAsType(source, R.id.tv_data_guest, "field 'guest'", TextView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_data_home, "field 'ivHome'", ImageView.class);
    target.ivGuest = Utils.findRequiredViewAsType(source, R.id.iv_data_guest, "field 'ivGuest'", ImageView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.tv_data_score, "field 'score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACLRankModel.DataHolder target = this.target;
    // Only one unbind per binding is allowed; after the first call target is null, so a second
    // call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first is what makes a repeated call detectable by the check
    // above.
    this.target = null;

    target.head = null;
    target.home = null;
    target.guest = null;
    target.ivHome = null;
    target.ivGuest = null;
    target.score = null;
  }
}
