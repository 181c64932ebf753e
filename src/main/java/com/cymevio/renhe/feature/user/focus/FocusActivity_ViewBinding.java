/*
 * Wires the focus list screen: it finds the toolbar, title, tip icon, list and blank layout for
 * the activity, and sends taps on the tip icon, back icon and team button to showTip, onBack and
 * toTeam. The three clicked views are kept here, so unbind can remove their listeners after
 * nulling the activity's fields. A second unbind throws.
 */
package com.cymevio.renhe.feature.user.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class FocusActivity_ViewBinding implements Unbinder {
  private FocusActivity target;
  private View viewIvTip;
  private View viewIvBack;
  private View viewBtnToTeam;

  @UiThread
  public FocusActivity_ViewBinding(FocusActivity target) {
    // Requires the activity's content view to be set already, since the lookups start at the
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusActivity_ViewBinding(final FocusActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The tip icon is both a field and a click target, hence one lookup followed by a cast.
    view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'showTip'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    viewIvTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTip();
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // Stored as a plain View; no class is checked for the blank layout.
    target.layoutBlank = Utils.findRequiredView(source, R.id.layout_blank, "field 'layoutBlank'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The team button only triggers toTeam and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_to_team, "method 'toTeam'");
    viewBtnToTeam = view;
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
    // unbind is allowed once: the null target left by the first call makes the second throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.ivTip = null;
    target.rvContent = null;
    target.layoutBlank = null;

    // Each stored view loses its click listener, so taps after unbind no longer reach the
    // activity.
    viewIvTip.setOnClickListener(null);
    viewIvTip = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnToTeam.setOnClickListener(null);
    viewBtnToTeam = null;
  }
}
