/*
 * Connects SetPasswordFragment's annotated fields and handlers to its layout views. The
 * constructor looks up both EditTexts, sends editor actions on the confirm field to
 * onEditorAction, and sends clicks on the next button to doNext. unbind undoes each of these. The
 * confirm and next views are kept in fields only so unbind can detach their listeners.
 */
package com.cymevio.renhe.feature.user.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  private View etConfirmView;
  private View tvNextView;

  @UiThread
  public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_confirm, "field 'etConfirm' and method 'onEditorAction'");
    target.etConfirm = Utils.castView(view, R.id.et_confirm, "field 'etConfirm'", EditText.class);
    etConfirmView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(v, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'doNext'");
    tvNextView = view;
    // DebouncingOnClickListener filters quick repeat clicks, so a double tap does not start two
    // bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etConfirm = null;

    ((TextView) etConfirmView).setOnEditorActionListener(null);
    etConfirmView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
