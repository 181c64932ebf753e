/*
 * Binds the data screen's nine views into the fragment's fields, from the detail panel and
 * unfoldable view to the tab strip and the two pagers. Each lookup runs once, in the constructor,
 * against the source view. Each one fails fast with the field name if its id is absent or the
 * view's class differs. unbind nulls all nine fields and the target, and a second call throws.
 */
package com.cymevio.renhe.feature.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alexvasilkov.foldablelayout.UnfoldableView;
import com.cymevio.renhe.widget.TabLayout;
import com.cymevio.renhe.widget.viewpager.ParallaxVelocityViewPager;

import com.cymevio.renhe.R;

public class DataFragment_ViewBinding implements Unbinder {
  private DataFragment target;

  @UiThread
  public DataFragment_ViewBinding(DataFragment target, View source) {
    this.target = target;

    target.detailView = Utils.findRequiredViewAsType(source, R.id.detailView, "field 'detailView'", RelativeLayout.class);
    target.unfoldableView = Utils.findRequiredViewAsType(source, R.id.unfoldableView, "field 'unfoldableView'", UnfoldableView.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'rule'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_date_back, "field 'ivBack'", ImageView.class);
    // The selector is checked only as a FrameLayout, so any FrameLayout subclass at fl_year also
    // passes.
    target.selector = Utils.findRequiredViewAsType(source, R.id.fl_year, "field 'selector'", FrameLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    // TabLayout here is the app's own widget class, not the design-library one, so the layout must
    // use that class at this id.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The pager at parallaxPager must be the ParallaxVelocityViewPager class, while viewPager only
    // needs to be some ViewPager.
    target.parallaxPager = Utils.findRequiredViewAsType(source, R.id.parallaxPager, "field 'parallaxPager'", ParallaxVelocityViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means that if a clear is interrupted, a retried unbind
    // still throws.
    this.target = null;

    target.detailView = null;
    target.unfoldableView = null;
    target.rule = null;
    target.ivBack = null;
    target.selector = null;
    target.tvYear = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.parallaxPager = null;
  }
}
