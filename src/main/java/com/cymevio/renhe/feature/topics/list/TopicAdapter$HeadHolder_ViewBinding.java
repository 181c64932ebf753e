/*
 * Binds the tvTopicCount text view of a TopicAdapter.HeadHolder from the holder's view and nulls
 * it on unbind. A missing view or one that is not a TextView makes binding throw, and a second
 * unbind throws.
 */
package com.cymevio.renhe.feature.topics.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class TopicAdapter$HeadHolder_ViewBinding implements Unbinder {
  private TopicAdapter.HeadHolder target;

  @UiThread
  public TopicAdapter$HeadHolder_ViewBinding(TopicAdapter.HeadHolder target, View source) {
    this.target = target;

    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.HeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopicCount = null;
  }
}
