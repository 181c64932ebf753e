/*
 * Wires the name-editing screen: it finds the toolbar, title, next button and name field, and
 * hooks the next, clear and back clicks and the name field's text changes to the activity's
 * methods. Each listener is also kept in a field, so that unbind can detach exactly what was
 * attached. unbind nulls the activity's view fields, removes those listeners, and throws if it is
 * called a second time.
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

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;
  private View viewTvNext;
  private View viewEtName;
  private View viewTvClear;
  private View viewIvBack;
  private TextWatcher viewEtNameTextWatcher;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Searches the window's decor view, so it works only after the activity has set its content
    // view; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the tvNext field and the doNext click, so the view is cast for the
    // field and kept raw for the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'doNext'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a fast double tap calls doNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onTextChanged'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    viewEtName = view;
    // Only onTextChanged is forwarded; the other two callbacks are empty. The watcher is stored
    // because removing it later needs the same instance.
    viewEtNameTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewEtNameTextWatcher);
    // The clear and back views are not stored on the activity; they are kept here only so unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'clearInput'");
    viewTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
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
    EditNameActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.etName = null;

    // Detaching the listeners stops them calling into the activity through target after the views
    // outlive this binding.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    ((TextView) viewEtName).removeTextChangedListener(viewEtNameTextWatcher);
    // Removal used the stored watcher above, so it must be nulled only after that call.
    viewEtNameTextWatcher = null;
    viewEtName = null;
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
