/*
 * ButterKnife binding for ShareDialog. It assigns the divider and title fields, routes the cancel
 * button and the three share buttons to their dialog methods, and keeps each button so that unbind
 * can detach it. Unbind clears the dialog's fields first, then the listeners, and throws if it is
 * called twice.
 */
package com.cymevio.renhe.feature.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View viewCancel;

  private View viewWeixin;

  private View viewFriend;

  private View viewWeibo;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Both fields are required; a layout without divider or tv_title fails here with an exception
    // that names the field.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    viewCancel = view;
    // Debounced listeners drop repeat taps that come right after a handled one, so a double tap
    // cannot start the share SDK twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'shareToWeixinFriends'");
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeixinFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "method 'shareToWeixinTimeline'");
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeixinTimeline();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "method 'shareToWeibo'");
    viewWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeibo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the dialog's fields be cleared after this.target itself has been set to
    // null.
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.tvTitle = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewWeibo.setOnClickListener(null);
    viewWeibo = null;
  }
}
