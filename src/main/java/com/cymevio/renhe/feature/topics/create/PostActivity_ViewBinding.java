/*
 * Fills PostActivity's toolbar, content field, tip text, list, input panel and progress view from
 * the activity's window, and clears them again on unbind. No listeners are attached here, so
 * unbind only resets fields, and it throws if run twice.
 */
package com.cymevio.renhe.feature.topics.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymevio.emoji.EmojiEditText;
import com.cymevio.renhe.widget.PostInputLayout;
import com.cymevio.renhe.widget.TopBar;

import com.cymevio.renhe.R;

public class PostActivity_ViewBinding implements Unbinder {
  private PostActivity target;

  @UiThread
  public PostActivity_ViewBinding(PostActivity target) {
    // Binding from the decor view requires the activity's content to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostActivity_ViewBinding(PostActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EmojiEditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'inputLayout'", PostInputLayout.class);
    // Found without a cast, so a view of any type under rl_progress fits the plain View field.
    target.progress = Utils.findRequiredView(source, R.id.rl_progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etContent = null;
    target.tvTip = null;
    target.recyclerView = null;
    target.inputLayout = null;
    target.progress = null;
  }
}
