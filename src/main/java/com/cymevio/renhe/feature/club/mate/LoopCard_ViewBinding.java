/*
 * Points a LoopCard's two fields at the views with matching ids inside a source view, and nulls
 * them again on unbind. The one-argument constructor searches the card itself.
 * findRequiredViewAsType throws if an id is absent or has another view type.
 */
package com.cymevio.renhe.feature.club.mate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class LoopCard_ViewBinding implements Unbinder {
  private LoopCard target;

  @UiThread
  public LoopCard_ViewBinding(LoopCard target) {
    this(target, target);
  }

  @UiThread
  public LoopCard_ViewBinding(LoopCard target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvTitle'", TextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'ivCard'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoopCard target = this.target;
    // A second unbind throws instead of doing nothing, because the first unbind already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCard = null;
  }
}
