/*
 * Connects ReportActivity's fields to the views of its layout and routes taps on the submit view
 * to ReportActivity.onClick. The one-argument constructor binds against the window's decor view,
 * so it must run after the activity's content view is set. Unbind nulls each field, detaches the
 * submit listener and may run only once.
 */
package com.cymevio.renhe.feature.topics.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.emoji.EmojiTextView;
import com.cymevio.renhe.widget.TopBar;

import com.cymevio.renhe.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;
  private View viewSubmit;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException naming the field, so the
    // layout and the field declarations must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb5, "field 'rb5'", RadioButton.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.textNum, "field 'textNum'", TextView.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.infoItem = Utils.findRequiredViewAsType(source, R.id.infoItem, "field 'infoItem'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.certify = Utils.findRequiredViewAsType(source, R.id.certify, "field 'certify'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", EmojiTextView.class);
    // The description names the method, and it appears in the exception if the submit view is
    // missing.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    // Kept so that unbind can remove the listener later.
    viewSubmit = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the next frame, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.radioGroup = null;
    target.rb5 = null;
    target.content = null;
    target.textNum = null;
    target.rb4 = null;
    target.rb3 = null;
    target.rb2 = null;
    target.rb1 = null;
    target.infoItem = null;
    target.avatar = null;
    target.certify = null;
    target.name = null;
    target.emoji = null;

    // Removing the listener drops the view's hold on the anonymous listener, which refers to the
    // activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
