/*
 * Connects PosterDialog's layout to its fields and click handlers. The constructor looks up each
 * view and fails if a required one is missing, and unbind undoes every step. The two clickable
 * views are kept in fields so that unbind can remove their listeners.
 */
package com.cymevio.renhe.feature.club.poster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.cymevio.renhe.R;

public class PosterDialog_ViewBinding implements Unbinder {
  private PosterDialog target;

  private View view2131296771;

  private View view2131296421;

  @UiThread
  public PosterDialog_ViewBinding(final PosterDialog target, View source) {
    this.target = target;

    View view;
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", PhotoView.class);
    target.tvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'tvPoster'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'toDownload'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterDialog target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPoster = null;
    target.tvPoster = null;
    target.tvSize = null;
    target.tvDownload = null;

    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
  }
}
