/*
 * Sets PostInputLayout's view fields to the views with matching ids in a source view, and attaches
 * click handlers to four buttons, each forwarding to one of the layout's handler methods. unbind
 * reverses both steps. Each clicked view is also kept in a field here, because unbind needs it to
 * remove the listener after the layout's own fields are nulled. The one-argument constructor uses
 * the layout itself as the source.
 */
package com.cymevio.renhe.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.emoji.EmojiLayout;
import com.cymevio.renhe.R;

public class PostInputLayout_ViewBinding implements Unbinder {
  private PostInputLayout target;

  /**
   * This field and the next three keep the emoji, image, at and done button views in that order,
   * so unbind can detach their listeners.
   */
  private View view2131296395;

  private View view2131296397;

  private View view2131296392;

  private View view2131296394;

  @UiThread
  public PostInputLayout_ViewBinding(PostInputLayout target) {
    this(target, target);
  }

  @UiThread
  public PostInputLayout_ViewBinding(final PostInputLayout target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.input_content, "field 'etContent'", EditText.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.input_emoji_layout, "field 'emojiLayout'", EmojiLayout.class);
    target.vImage = Utils.findRequiredView(source, R.id.rl_input_image, "field 'vImage'");
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_input_image, "field 'tvImage'", TextView.class);
    // The view is looked up once and then cast, so one lookup both fills the field and receives
    // the click listener. The description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.input_emoji, "field 'ivEmoji' and method 'toggleEmojiLayout'");
    target.ivEmoji = Utils.castView(view, R.id.input_emoji, "field 'ivEmoji'", ImageView.class);
    view2131296395 = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a repeat click that
    // comes in quick succession before it forwards to the layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleEmojiLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_image, "field 'ivImage' and method 'toggleImageLayout'");
    target.ivImage = Utils.castView(view, R.id.input_image, "field 'ivImage'", ImageView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleImageLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_at, "field 'ivAt' and method 'selectUser'");
    target.ivAt = Utils.castView(view, R.id.input_at, "field 'ivAt'", ImageView.class);
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_done, "field 'tvDone' and method 'sendContent'");
    target.tvDone = Utils.castView(view, R.id.input_done, "field 'tvDone'", TextView.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostInputLayout target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.emojiLayout = null;
    target.vImage = null;
    target.tvImage = null;
    target.ivEmoji = null;
    target.ivImage = null;
    target.ivAt = null;
    target.tvDone = null;

    // Listeners are removed through the kept views after the fields are nulled; this releases each
    // listener's reference to the layout.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
  }
}
