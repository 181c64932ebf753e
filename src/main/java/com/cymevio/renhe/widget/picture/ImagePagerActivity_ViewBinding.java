/*
 * Binds the pager, index text and download button of ImagePagerActivity from a view tree, the
 * window's decor view by default, and routes download clicks through a debouncing listener. unbind
 * nulls the three fields and clears the listener once, and it throws on a second call.
 */
package com.cymevio.renhe.widget.picture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;
  private View viewTvDownload;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    // The activity's decor view is the root that is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_image_index, "field 'tvIndex'", TextView.class);
    // One lookup serves both the field and the click; the quoted text names both in the error
    // thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'download'");
    // castView throws if the found view is not a TextView.
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    // Kept so unbind can remove the listener.
    viewTvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvIndex = null;
    target.tvDownload = null;

    // Clearing the listener drops its reference to the activity.
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
  }
}
