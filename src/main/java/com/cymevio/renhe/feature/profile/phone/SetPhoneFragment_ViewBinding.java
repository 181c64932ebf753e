/*
 * Binds a SetPhoneFragment to its phone-entry layout the same way as the reset screen. The phone
 * and code fields and the send button are stored on the fragment, the code field's keyboard action
 * goes to onEditorAction, and debounced clicks on send and next call sendCode() and doNext(). The
 * three listened views are kept so unbind() can remove their listeners. unbind() also nulls the
 * fragment's three fields, and a second call throws IllegalStateException.
 */
package com.cymevio.renhe.feature.profile.phone;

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

public class SetPhoneFragment_ViewBinding implements Unbinder {
  private SetPhoneFragment target;
  private View viewEtVerifyCode;
  private View viewTvVerify;
  private View viewTvNext;

  @UiThread
  public SetPhoneFragment_ViewBinding(final SetPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // A single lookup feeds both the etCode field and the editor-action hookup; castView checks it
    // is an EditText.
    view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'etCode' and method 'onEditorAction'");
    target.etCode = Utils.castView(view, R.id.et_verify_code, "field 'etCode'", EditText.class);
    viewEtVerifyCode = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Returning true from the fragment marks the keyboard action as handled.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // tv_verify is stored as tvSend and also triggers sendCode on a debounced click.
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvSend' and method 'sendCode'");
    target.tvSend = Utils.castView(view, R.id.tv_verify, "field 'tvSend'", TextView.class);
    viewTvVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    // Only doNext is bound to tv_next; no field is kept on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'doNext'");
    viewTvNext = view;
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
    SetPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() fail at the check above.
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvSend = null;

    ((TextView) viewEtVerifyCode).setOnEditorActionListener(null);
    // Released only after its editor-action listener has been set to null.
    viewEtVerifyCode = null;
    viewTvVerify.setOnClickListener(null);
    viewTvVerify = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
