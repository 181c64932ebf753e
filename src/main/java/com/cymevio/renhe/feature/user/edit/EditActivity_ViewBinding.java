/*
 * Wires an EditActivity to its layout. The constructor looks up each required view in the source
 * hierarchy, stores eleven of them on the activity's fields, and attaches click listeners that
 * forward taps to the activity's back and edit-field methods. The eight clicked views are also
 * kept in this object so that unbind can detach their listeners later. unbind must follow a
 * completed binding and may run only once; it nulls the activity's fields and this object's own
 * view references.
 */
package com.cymevio.renhe.feature.user.edit;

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

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private EditActivity target;

  /**
   * Each View field of this kind keeps one clicked view so that unbind can remove the listener
   * installed on it.
   */
  private View view2131689635;

  private View view2131689600;

  private View view2131689603;

  private View view2131689612;

  private View view2131689614;

  private View view2131689606;

  private View view2131689608;

  private View view2131689610;

  @UiThread
  public EditActivity_ViewBinding(EditActivity target) {
    // Binds against the window's decor view, so each id may sit anywhere in the activity's window.
    // The content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message uses the description string to
    // name the field. The AsType variant also fails if the found view is not of the given class.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    // The local view is reused for each clickable view: it is stored in its own field, then given
    // a listener that calls one activity method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131689635 = view;
    // ButterKnife's debouncing listener ignores a click that arrives too soon after another, so a
    // double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_portrait, "method 'toEditPortrait'");
    view2131689600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditPortrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'toEditName'");
    view2131689603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'toEditPhone'");
    view2131689612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'toEditSign'");
    view2131689614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender, "method 'toEditGender'");
    view2131689606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birth, "method 'toEditBirth'");
    view2131689608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_region, "method 'toEditRegion'");
    view2131689610 = view;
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
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.ivPortrait = null;
    target.ivName = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirth = null;
    target.tvRegion = null;
    target.tvPhone = null;
    target.tvSign = null;
    target.rlProgress = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable after unbind.
    view2131689635.setOnClickListener(null);
    view2131689635 = null;
    view2131689600.setOnClickListener(null);
    view2131689600 = null;
    view2131689603.setOnClickListener(null);
    view2131689603 = null;
    view2131689612.setOnClickListener(null);
    view2131689612 = null;
    view2131689614.setOnClickListener(null);
    view2131689614 = null;
    view2131689606.setOnClickListener(null);
    view2131689606 = null;
    view2131689608.setOnClickListener(null);
    view2131689608 = null;
    view2131689610.setOnClickListener(null);
    view2131689610 = null;
  }
}
