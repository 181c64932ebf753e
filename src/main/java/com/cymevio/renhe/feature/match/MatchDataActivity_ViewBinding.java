/*
 * Wires the thirteen @BindView fields of MatchDataActivity to views found by id, and clears them
 * again. The one-argument constructor searches the window's decor view, so it has to run after the
 * activity's layout is set. findRequiredViewAsType fails when an id is missing or the view has
 * another type. unbind nulls the target reference first and then every field, so a second unbind
 * throws IllegalStateException.
 */
package com.cymevio.renhe.feature.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;
import com.cymevio.renhe.widget.TabLayout;
import com.cymevio.renhe.widget.TopBar;

public class MatchDataActivity_ViewBinding implements Unbinder {
  private MatchDataActivity target;

  @UiThread
  public MatchDataActivity_ViewBinding(MatchDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchDataActivity_ViewBinding(MatchDataActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view is missing or of the wrong
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_match_round = Utils.findRequiredViewAsType(source, R.id.tv_match_round, "field 'tv_match_round'", TextView.class);
    target.tv_match_score = Utils.findRequiredViewAsType(source, R.id.tv_match_score, "field 'tv_match_score'", TextView.class);
    target.tv_score_host = Utils.findRequiredViewAsType(source, R.id.tv_score_host, "field 'tv_score_host'", TextView.class);
    target.tv_score_guest = Utils.findRequiredViewAsType(source, R.id.tv_score_guest, "field 'tv_score_guest'", TextView.class);
    target.tv_match_time = Utils.findRequiredViewAsType(source, R.id.tv_match_time, "field 'tv_match_time'", TextView.class);
    target.tv_match_stadium = Utils.findRequiredViewAsType(source, R.id.tv_match_stadium, "field 'tv_match_stadium'", TextView.class);
    target.tv_home_name = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tv_home_name'", TextView.class);
    target.tv_guest_name = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tv_guest_name'", TextView.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.iv_guest = Utils.findRequiredViewAsType(source, R.id.iv_guest, "field 'iv_guest'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call sees null and throws instead of running twice.
    this.target = null;

    // Dropping every view reference lets the activity's view tree be collected independently of
    // this binding object.
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_match_round = null;
    target.tv_match_score = null;
    target.tv_score_host = null;
    target.tv_score_guest = null;
    target.tv_match_time = null;
    target.tv_match_stadium = null;
    target.tv_home_name = null;
    target.tv_guest_name = null;
    target.iv_home = null;
    target.iv_guest = null;
  }
}
