/*
 * Wires a PortraitDialog to its layout. The constructor stores the portrait image in the dialog's
 * ivPortrait field and makes a tap anywhere on the container call close(). unbind() undoes both
 * exactly once; a second call throws IllegalStateException because target is already null.
 */
package com.cymevio.renhe.feature.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class PortraitDialog_ViewBinding implements Unbinder {
  private PortraitDialog target;
  /**
   * Kept so unbind() can detach the click listener from the same view it was attached to.
   */
  private View viewContainer;

  @UiThread
  public PortraitDialog_ViewBinding(final PortraitDialog target, View source) {
    this.target = target;

    View view;
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'close'");
    viewContainer = view;
    // DebouncingOnClickListener absorbs a burst of quick repeated taps, so one double tap does not
    // run close() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PortraitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a repeated unbind() fail at the check above
    // instead of clearing views a second time.
    this.target = null;

    target.ivPortrait = null;

    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
