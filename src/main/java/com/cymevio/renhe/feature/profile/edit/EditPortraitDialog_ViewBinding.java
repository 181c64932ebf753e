/*
 * Wires three option views in EditPortraitDialog's layout to its methods: tv_cancel calls
 * doCancel, tv_gallery calls fromGallery and tv_camera calls fromCamera. Each goes through
 * ButterKnife's DebouncingOnClickListener. No dialog fields are assigned, so unbind only clears
 * the three listeners and the stored views.
 */
package com.cymevio.renhe.feature.profile.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class EditPortraitDialog_ViewBinding implements Unbinder {
  private EditPortraitDialog target;

  /**
   * Each of the three view fields keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131296743;

  private View view2131296782;

  private View view2131296742;

  @UiThread
  public EditPortraitDialog_ViewBinding(final EditPortraitDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'doCancel'");
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'fromGallery'");
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fromGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'fromCamera'");
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fromCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Setting each listener to null stops these views from calling into the dialog after
    // unbinding.
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
  }
}
