/*
 * Connects SelectYearDialog's year list and its container to the dialog: rvContent receives the
 * RecyclerView, and touches on the container call closeDialog. unbind clears the field and the
 * touch listener, and it may run only once.
 */
package com.cymevio.renhe.feature.club.poster;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class SelectYearDialog_ViewBinding implements Unbinder {
  private SelectYearDialog target;

  private View view2131296314;

  /**
   * The lint suppression covers a touch listener that never calls performClick.
   */
  @SuppressLint({"ClickableViewAccessibility"})
  @UiThread
  public SelectYearDialog_ViewBinding(final SelectYearDialog target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_year, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'closeDialog'");
    view2131296314 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The boolean from closeDialog tells the view system whether the touch was consumed.
        return target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectYearDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;

    view2131296314.setOnTouchListener(null);
    view2131296314 = null;
  }
}
