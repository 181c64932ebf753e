/*
 * Connects an InputLayout's annotated fields to the views with matching ids under a source view.
 * It routes clicks on the emoji, image, at and done views to toggleEmojiLayout, toggleImageLayout,
 * selectUser and sendContent. Those four clickable views are kept in fields so unbind can detach
 * their listeners. The constructor must run after the layout is inflated, and unbind clears
 * everything and may be called only once.
 */
package com.cymevio.renhe.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.emoji.EmojiEditText;
import com.cymevio.emoji.EmojiLayout;
import com.cymevio.renhe.R;

public class InputLayout_ViewBinding implements Unbinder {
  private InputLayout target;

  private View view2131296395;

  private View view2131296397;

  private View view2131296392;

  private View view2131296394;

  /**
   * Uses the layout itself as the view tree to search, which is the form ButterKnife.bind(this) in
   * InputLayout takes.
   */
  @UiThread
  public InputLayout_ViewBinding(InputLayout target) {
    this(target, target);
  }

  @UiThread
  public InputLayout_ViewBinding(final InputLayout target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another view type, and the message names the
    // field.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.input_content, "field 'etContent'", EmojiEditText.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.input_emoji_layout, "field 'emojiLayout'", EmojiLayout.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.input_rv, "field 'rvImage'", RecyclerView.class);
    target.vImage = Utils.findRequiredView(source, R.id.rl_input_image, "field 'vImage'");
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_input_image, "field 'tvImage'", TextView.class);
    // The description also names the click method, so a missing view is reported with both of its
    // uses.
    view = Utils.findRequiredView(source, R.id.input_emoji, "field 'ivEmoji' and method 'toggleEmojiLayout'");
    target.ivEmoji = Utils.castView(view, R.id.input_emoji, "field 'ivEmoji'", ImageView.class);
    view2131296395 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // toggles the panel only once.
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
    // Debouncing here keeps a double tap from sending twice.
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
    // Throws on a second call; the target reference is cleared first so that check holds
    // afterwards.
    InputLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.emojiLayout = null;
    target.rvImage = null;
    target.vImage = null;
    target.tvImage = null;
    target.ivEmoji = null;
    target.ivImage = null;
    target.ivAt = null;
    target.tvDone = null;

    // Removing the listeners from the stored views stops the anonymous listeners from keeping the
    // target reachable.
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
