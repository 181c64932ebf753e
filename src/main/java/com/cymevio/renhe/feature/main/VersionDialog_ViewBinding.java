/*
 * Wires the update dialog's two buttons and two text views into the fragment. Each button is found
 * once, cast to Button, stored in the target's field and given a debounced click listener that
 * calls the dialog's cancel or download method. The raw button views are also kept in fields of
 * their own, so unbind can detach those listeners after nulling the target's fields. A second
 * unbind throws.
 */
package com.cymevio.renhe.feature.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class VersionDialog_ViewBinding implements Unbinder {
  private VersionDialog target;
  /**
   * Held apart from target.btnCancel, because unbind nulls that field before it removes the
   * listener.
   */
  private View viewTvCancel;
  private View viewTvNext;

  @UiThread
  public VersionDialog_ViewBinding(final VersionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets one lookup serve both the field and the listener.
    // The layout must have a Button at tv_cancel.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'btnCancel' and method 'toCancel'");
    target.btnCancel = Utils.castView(view, R.id.tv_cancel, "field 'btnCancel'", Button.class);
    viewTvCancel = view;
    // DebouncingOnClickListener drops a rapid repeat tap, so a quick double tap calls toCancel
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'btnNext' and method 'toDownload'");
    target.btnNext = Utils.castView(view, R.id.tv_next, "field 'btnNext'", Button.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDownload();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnNext = null;
    target.tvVersion = null;
    target.tvContent = null;

    // Removing the listeners stops a later tap from calling into the unbound dialog.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
