/*
 * Stores a FocusActivity's blank-state layout, toolbar and recycler view in its fields, and makes
 * the tv_to_team view call toTeam() on a debounced click. The one-argument constructor searches
 * the window's decor view, so it must run after the content view is set. unbind() nulls those
 * fields and removes the click listener; it may be called only once.
 */
package com.cymevio.renhe.feature.profile.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.TopBar;

import com.cymevio.renhe.R;

public class FocusActivity_ViewBinding implements Unbinder {
  private FocusActivity target;
  private View viewTvToTeam;

  @UiThread
  public FocusActivity_ViewBinding(FocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusActivity_ViewBinding(final FocusActivity target, View source) {
    this.target = target;

    View view;
    // Kept as a plain View with no cast, so the layout may use any view type for layout_blank.
    target.layoutBlank = Utils.findRequiredView(source, R.id.layout_blank, "field 'layoutBlank'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // tv_to_team is bound for its click only; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.tv_to_team, "method 'toTeam'");
    viewTvToTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTeam();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBlank = null;
    target.toolbar = null;
    target.rvContent = null;

    // Removing the listener keeps the button from calling toTeam() on an unbound activity.
    viewTvToTeam.setOnClickListener(null);
    viewTvToTeam = null;
  }
}
