/*
 * Binds the tvNote text view of a TopicAdapter.NoteHolder from its view, throwing if the view is
 * missing or is not a TextView, and nulls it on unbind, which can run only once per binding.
 */
package com.cymevio.renhe.feature.topics.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class TopicAdapter$NoteHolder_ViewBinding implements Unbinder {
  private TopicAdapter.NoteHolder target;

  @UiThread
  public TopicAdapter$NoteHolder_ViewBinding(TopicAdapter.NoteHolder target, View source) {
    this.target = target;

    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.NoteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
  }
}
