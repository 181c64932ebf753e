/*
 * Butter Knife binding for a news row holder. The constructor looks up each annotated view by id
 * in the row and stores it on the holder, failing if a required view is missing or has the wrong
 * type. unbind clears those fields again, and a second unbind throws because the target was
 * cleared the first time.
 */
package com.cymevio.renhe.feature.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class NewsModel$NewsHolder_ViewBinding implements Unbinder {
  private NewsModel.NewsHolder target;

  @UiThread
  public NewsModel$NewsHolder_ViewBinding(NewsModel.NewsHolder target, View source) {
    this.target = target;

    target.itemView = Utils.findRequiredView(source, R.id.itemView, "field 'itemView'");
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_news_type, "field 'ivType'", ImageView.class);
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsModel.NewsHolder target = this.target;
    // The target reference is dropped before the fields are cleared, so the binding can be
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.ivType = null;
    target.ivNews = null;
    target.tvTitle = null;
    target.tvTime = null;
  }
}
