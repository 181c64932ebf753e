/*
 * Fills MateActivity's toolbar and InfiniteCardView fields from the activity's view tree and
 * clears both when unbound.
 */
package com.cymevio.renhe.feature.club.mate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bakerj.infinitecards.InfiniteCardView;
import com.cymevio.renhe.widget.TopBar;

import com.cymevio.renhe.R;

public class MateActivity_ViewBinding implements Unbinder {
  private MateActivity target;

  @UiThread
  public MateActivity_ViewBinding(MateActivity target) {
    // Lookups start at the window's decor view, covering the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MateActivity_ViewBinding(MateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    // Both views are required: a missing id or a view of another class throws, naming the field.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", InfiniteCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MateActivity target = this.target;
    // Throws if the bindings were already cleared, because target is set to null here first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cardView = null;
  }
}
