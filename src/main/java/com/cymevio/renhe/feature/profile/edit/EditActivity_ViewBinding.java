/*
 * Wires EditActivity to its layout: the constructor finds each required view by id, casts it into
 * the matching activity field, and puts a click listener on seven rows that calls the activity's
 * handler for that row. unbind reverses this, clearing the fields and listeners so the views no
 * longer reach the activity. The constructor must run before unbind, and unbind only once.
 */
package com.cymevio.renhe.feature.profile.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;
import com.cymevio.renhe.widget.TopBar;

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private EditActivity target;

  /**
   * Rows that received click listeners, kept so unbind can remove them.
   */
  private View view2131296626;

  private View view2131296622;

  private View view2131296625;

  private View view2131296630;

  private View view2131296612;

  private View view2131296605;

  private View view2131296629;

  @UiThread
  public EditActivity_ViewBinding(EditActivity target) {
    // With no root given, views are looked up from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout mismatch fails here instead of later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_portrait, "method 'toEditPortrait'");
    view2131296626 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditPortrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'toEditName'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'toEditPhone'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'toEditSign'");
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender, "method 'toEditGender'");
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birth, "method 'toEditBirth'");
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_region, "method 'toEditRegion'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditRegion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These cleared fields are why EditActivity checks rlProgress for null before using it.
    target.toolbar = null;
    target.ivPortrait = null;
    target.ivName = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirth = null;
    target.tvRegion = null;
    target.tvPhone = null;
    target.tvSign = null;
    target.rlProgress = null;

    // Removing the listeners drops the anonymous classes that capture target, so the rows no
    // longer hold the activity.
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
  }
}
