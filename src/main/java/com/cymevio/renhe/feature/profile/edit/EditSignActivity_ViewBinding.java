/*
 * Binds an EditSignActivity to its layout. The toolbar, content field and tip text are written
 * into the activity's fields, and each edit of the content field is forwarded to the activity's
 * onTextChanged. No click listeners are set. The one-argument constructor looks views up from the
 * window's decor view, so the content view must already be set. unbind() removes the watcher and
 * nulls the three fields; a second call throws IllegalStateException.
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
import butterknife.internal.Utils;

import com.cymevio.renhe.widget.TopBar;

import com.cymevio.renhe.R;

public class EditSignActivity_ViewBinding implements Unbinder {
  private EditSignActivity target;
  private View viewEtContent;
  /**
   * Kept because removeTextChangedListener needs the very instance that was added.
   */
  private TextWatcher viewEtContentTextWatcher;

  @UiThread
  public EditSignActivity_ViewBinding(EditSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSignActivity_ViewBinding(final EditSignActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onTextChanged'");
    // castView checks that the view found for et_content is an EditText before assigning it.
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    viewEtContent = view;
    // Forwards only onTextChanged; the before and after callbacks are left empty.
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
    // Binding tvTip after the watcher is attached is harmless, because adding a watcher does not
    // call it, so onTextChanged cannot run before tvTip is set.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etContent = null;
    target.tvTip = null;

    ((TextView) viewEtContent).removeTextChangedListener(viewEtContentTextWatcher);
    // Dropped only after the removal call has used it.
    viewEtContentTextWatcher = null;
    viewEtContent = null;
  }
}
