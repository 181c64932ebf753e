/*
 * Attaches an EditNameActivity to its views. The toolbar and name field are stored on the
 * activity, each text change in the name field is forwarded to onTextChanged, and a tap on the
 * clear view calls clearInput(). The one-argument constructor searches the activity window's decor
 * view, so it needs the content view to be set first. unbind() removes the watcher and the click
 * listener and nulls the activity's fields; calling it twice throws.
 */
package com.cymevio.renhe.feature.profile.edit;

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

import com.cymevio.renhe.widget.TopBar;

import com.cymevio.renhe.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;
  private View viewEtName;
  private View viewVClear;
  /**
   * This instance must be kept, because removeTextChangedListener matches by instance and only the
   * same watcher object can be detached.
   */
  private TextWatcher viewEtNameTextWatcher;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Binding against the decor view means the lookups cover the whole window content set by the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    // One lookup serves both the etName field and the watcher; castView then checks that the view
    // is an EditText.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onTextChanged'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    viewEtName = view;
    // Only onTextChanged is forwarded, with its text, start, before and count arguments passed
    // through unchanged; the other two callbacks do nothing.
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
    // clearInput() is reached only through this debounced click on v_clear.
    view = Utils.findRequiredView(source, R.id.v_clear, "method 'clearInput'");
    viewVClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etName = null;

    ((TextView) viewEtName).removeTextChangedListener(viewEtNameTextWatcher);
    // Cleared only after removeTextChangedListener has run with it, since that call needs this
    // same instance.
    viewEtNameTextWatcher = null;
    viewEtName = null;
    // The click listener is removed so the view no longer calls into the unbound activity.
    viewVClear.setOnClickListener(null);
    viewVClear = null;
  }
}
