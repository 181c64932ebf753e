/*
 * Wires the signature-editing screen: it finds the toolbar, next button, title, content field and
 * tip text, and routes next and back clicks and content text changes to the activity. The click
 * and text listeners are kept in fields, so that unbind can detach the same instances. unbind
 * nulls the activity's five view fields, detaches the listeners, and throws on a repeated call.
 */
package com.cymevio.renhe.feature.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class EditSignActivity_ViewBinding implements Unbinder {
  private EditSignActivity target;
  private View viewTvNext;
  private View viewEtContent;
  private View viewIvBack;
  private TextWatcher viewEtContentTextWatcher;

  @UiThread
  public EditSignActivity_ViewBinding(EditSignActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSignActivity_ViewBinding(final EditSignActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The next view is both stored as tvNext and given the doNext click, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'doNext'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
    // Looking up tvTitle between the listener setups does not matter, because each lookup is
    // independent.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onTextChanged'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    viewEtContent = view;
    // Only onTextChanged reaches the activity; the kept instance lets unbind remove this exact
    // watcher.
    viewEtContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtContentTextWatcher);
    // tvTip is only stored, with no listener, so unbind nulls it but has nothing to detach.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSignActivity target = this.target;
    // A null target means unbind already ran, so this throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvNext = null;
    target.tvTitle = null;
    target.etContent = null;
    target.tvTip = null;

    // Clearing the listeners keeps the views from calling the activity after unbind.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    ((TextView) viewEtContent).removeTextChangedListener(viewEtContentTextWatcher);
    viewEtContentTextWatcher = null;
    viewEtContent = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
