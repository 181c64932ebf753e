/*
 * ButterKnife binding for ClubFragment. It finds nine required tile views in the fragment's layout
 * and sends each tile's clicks to the matching fragment method. The constructor looks up and wires
 * every view, and keeps a reference to each one so that unbind can detach the listeners and drop
 * the views. Unbind may run only once.
 */
package com.cymevio.renhe.feature.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ClubFragment_ViewBinding implements Unbinder {
  /**
   * The listeners call methods on this fragment. It is set to null on unbind, which marks the
   * bindings as cleared.
   */
  private ClubFragment target;

  /**
   * Each of these view fields exists only so that unbind can remove the listener set on it.
   */
  private View viewMate;

  private View viewPoster;

  private View viewStaff;

  private View viewIntro;

  private View viewHome;

  private View viewHistory;

  private View viewHonor;

  private View viewIcon;

  private View viewClothes;

  @UiThread
  public ClubFragment_ViewBinding(final ClubFragment target, View source) {
    this.target = target;

    // One local is reused for all nine lookups, and each result is copied into its field before
    // the next lookup overwrites it.
    View view;
    // If v_mate is missing from the layout, this description string appears in the exception that
    // is thrown.
    view = Utils.findRequiredView(source, R.id.v_mate, "method 'toMate'");
    viewMate = view;
    // DebouncingOnClickListener drops repeat clicks that arrive right after one it has handled, so
    // a quick double tap does not start the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMate();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_post, "method 'toPoster'");
    viewPoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPoster();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_staff, "method 'toStaff'");
    viewStaff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStaff();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_intro, "method 'toIntro'");
    viewIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIntro();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_home, "method 'toHome'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_history, "method 'toHistory'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_honor, "method 'toHonor'");
    viewHonor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHonor();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_logo, "method 'toIcon'");
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_clothes, "method 'toClothes'");
    viewClothes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClothes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checking target first makes a second unbind throw instead of calling methods on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before the reference is dropped, so the tile views stop calling
    // into the fragment.
    viewMate.setOnClickListener(null);
    viewMate = null;
    viewPoster.setOnClickListener(null);
    viewPoster = null;
    viewStaff.setOnClickListener(null);
    viewStaff = null;
    viewIntro.setOnClickListener(null);
    viewIntro = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewHonor.setOnClickListener(null);
    viewHonor = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewClothes.setOnClickListener(null);
    viewClothes = null;
  }
}
