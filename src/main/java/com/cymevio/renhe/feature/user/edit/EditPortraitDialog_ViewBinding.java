package com.cymevio.renhe.feature.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

/**
 * Binds only click handlers for cancel, gallery and camera; no view fields are set on the dialog.
 */
public class EditPortraitDialog_ViewBinding implements Unbinder {
  private EditPortraitDialog target;

  private View view2131689693;

  private View view2131689691;

  private View view2131689692;

  @UiThread
  public EditPortraitDialog_ViewBinding(final EditPortraitDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'doCancel'");
    // Each view is held so that unbind() can clear its listener.
    view2131689693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'fromGallery'");
    view2131689691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fromGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'fromCamera'");
    view2131689692 = view;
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
    // The target field is checked and cleared directly, so a second call still throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners means the views no longer reference the dialog.
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    view2131689691.setOnClickListener(null);
    view2131689691 = null;
    view2131689692.setOnClickListener(null);
    view2131689692 = null;
  }
}
