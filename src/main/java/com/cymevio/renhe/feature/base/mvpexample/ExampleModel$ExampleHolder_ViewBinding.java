/*
 * ButterKnife binding that fills the three view fields of an ExampleModel.ExampleHolder from an
 * inflated item view and clears them again on unbind.
 */
package com.cymevio.renhe.feature.base.mvpexample;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ExampleModel$ExampleHolder_ViewBinding implements Unbinder {
  private ExampleModel.ExampleHolder target;

  @UiThread
  public ExampleModel$ExampleHolder_ViewBinding(ExampleModel.ExampleHolder target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout, so a renamed id fails at bind time.
    target.itemView = Utils.findRequiredView(source, R.id.itemView, "field 'itemView'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'avatar'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExampleModel.ExampleHolder target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.avatar = null;
    target.textView = null;
  }
}
