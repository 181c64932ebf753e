/*
 * Butter Knife binding for LoopCard: the constructor looks up the title and image views in source
 * and writes them into the card's fields, and unbind nulls those fields and drops the target.
 */
package com.cymevio.renhe.feature.mate;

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

    // Throws when the id is missing or has another view type; the quoted field name goes into that
    // error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvTitle'", TextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'ivCard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoopCard target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivCard = null;
  }
}
