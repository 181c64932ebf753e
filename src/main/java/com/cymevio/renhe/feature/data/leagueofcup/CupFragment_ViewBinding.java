/*
 * Assigns the cup screen's tab strip and pager, found under the source view, to the fragment. A
 * missing id or an unexpected class throws and names the field. unbind drops both views and the
 * target reference, and a repeated unbind throws IllegalStateException.
 */
package com.cymevio.renhe.feature.data.leagueofcup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.TabLayout;

import com.cymevio.renhe.R;

public class CupFragment_ViewBinding implements Unbinder {
  private CupFragment target;

  @UiThread
  public CupFragment_ViewBinding(CupFragment target, View source) {
    this.target = target;

    // The lookup is type-checked against the app's own TabLayout, not the design-library one.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
