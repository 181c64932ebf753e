/*
 * Connects the four rows of the gender sheet to their EditGenderDialog methods. Secret, male,
 * female and cancel each get a debounced click listener that calls the matching package-private
 * method. Each row view is kept in a field so unbind() can remove exactly those listeners. If any
 * of the four ids is missing from the layout, findRequiredView makes the constructor throw.
 * unbind() works once; a second call throws IllegalStateException.
 */
package com.cymevio.renhe.feature.profile.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class EditGenderDialog_ViewBinding implements Unbinder {
  private EditGenderDialog target;
  /**
   * One field per row, held only so unbind() can detach that row's listener; no dialog fields are
   * assigned by this binding.
   */
  private View viewTvSecret;
  private View viewTvMale;
  private View viewTvFemale;
  private View viewTvCancel;

  @UiThread
  public EditGenderDialog_ViewBinding(final EditGenderDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the target method and appears in the error raised when
    // tv_secret is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_secret, "method 'selectSecret'");
    viewTvSecret = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSecret();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_male, "method 'selectMale'");
    viewTvMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "method 'selectFemale'");
    viewTvFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFemale();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'doCancel'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGenderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The dialog binds only methods, not fields, so nothing on the target needs clearing; only the
    // four listeners are removed below.
    this.target = null;


    viewTvSecret.setOnClickListener(null);
    viewTvSecret = null;
    viewTvMale.setOnClickListener(null);
    viewTvMale = null;
    viewTvFemale.setOnClickListener(null);
    viewTvFemale = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
