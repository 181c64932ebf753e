/*
 * Connects five tab views, found by id in source, to the target's onClick through debouncing
 * listeners, and fills target.tabList with the same five views as TabButtonLayouts. Each view is
 * kept in its own field so that unbind can clear its listener. unbind clears target first, so a
 * second call throws.
 */
package com.cymevio.renhe.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class TabGroupLayout_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it serves as the guard against clearing twice.
   */
  private TabGroupLayout target;
  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewTbHome;
  private View viewTbData;
  private View viewTbTeam;
  private View viewTbMate;
  private View viewTbMine;

  @UiThread
  public TabGroupLayout_ViewBinding(final TabGroupLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.tb_home, "method 'onClick'");
    viewTbHome = view;
    // The debouncing listener drops repeat clicks until it re-enables itself on the main thread,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_data, "method 'onClick'");
    viewTbData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_team, "method 'onClick'");
    viewTbTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_mate, "method 'onClick'");
    viewTbMate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_mine, "method 'onClick'");
    viewTbMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list order is home, data, team, mate, mine. Each view is fetched again with a type
    // check, which throws if the view is not a TabButtonLayout.
    target.tabList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tb_home, "field 'tabList'", TabButtonLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tb_data, "field 'tabList'", TabButtonLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tb_team, "field 'tabList'", TabButtonLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tb_mate, "field 'tabList'", TabButtonLayout.class),
        Utils.findRequiredViewAsType(source, R.id.tb_mine, "field 'tabList'", TabButtonLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TabGroupLayout target = this.target;
    // A second unbind fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabList = null;

    // Removing each listener drops the reference it holds to the target.
    viewTbHome.setOnClickListener(null);
    viewTbHome = null;
    viewTbData.setOnClickListener(null);
    viewTbData = null;
    viewTbTeam.setOnClickListener(null);
    viewTbTeam = null;
    viewTbMate.setOnClickListener(null);
    viewTbMate = null;
    viewTbMine.setOnClickListener(null);
    viewTbMine = null;
  }
}
