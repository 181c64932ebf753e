/*
 * Fills a poster row holder's image and text fields from the item view passed as source, failing
 * at once if either id is absent or has another view type, and nulls both fields on unbind.
 */
package com.cymevio.renhe.feature.club.poster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class PosterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PosterAdapter.ViewHolder target;

  @UiThread
  public PosterAdapter$ViewHolder_ViewBinding(PosterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'tvPoster'", TextView.class);
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PosterAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target and set it to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoster = null;
    target.ivPoster = null;
  }
}
