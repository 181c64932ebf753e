/*
 * Binds the four views of a news row to the holder's fields by id, and clears those fields again
 * on unbind. Each lookup throws an exception naming the field if the id is missing or the view has
 * another type.
 */
package com.cymevio.renhe.feature.match.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class MatchNewsModel$MatchNewsHolder_ViewBinding implements Unbinder {
  private MatchNewsModel.MatchNewsHolder target;

  @UiThread
  public MatchNewsModel$MatchNewsHolder_ViewBinding(MatchNewsModel.MatchNewsHolder target,
      View source) {
    this.target = target;

    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'time'", TextView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'news'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchNewsModel.MatchNewsHolder target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the row's views from the holder.
    target.itemView = null;
    target.title = null;
    target.time = null;
    target.news = null;
  }
}
