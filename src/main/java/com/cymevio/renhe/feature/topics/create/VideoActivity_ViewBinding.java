/*
 * Binds VideoActivity's toolbar, video view, retry view, placeholder image and progress bar, and
 * routes taps on the retry view to retry. The retry view is kept here only so unbind can clear its
 * click listener. unbind also resets all five fields and throws on a second call.
 */
package com.cymevio.renhe.feature.topics.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.TopBar;

import com.cymevio.renhe.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;
  private View viewTvRetry;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", VideoView.class);
    // Stored without a cast, since tvRetry takes any View; the same view also gets the retry
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'retry'");
    target.tvRetry = view;
    viewTvRetry = view;
    // Debounced, so repeated quick taps call retry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    target.ivHolder = Utils.findRequiredViewAsType(source, R.id.iv_holder, "field 'ivHolder'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.videoView = null;
    target.tvRetry = null;
    target.ivHolder = null;
    target.progressBar = null;

    viewTvRetry.setOnClickListener(null);
    viewTvRetry = null;
  }
}
