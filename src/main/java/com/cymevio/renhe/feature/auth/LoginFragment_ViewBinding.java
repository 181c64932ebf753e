/*
 * Wires LoginFragment to its layout. The constructor looks up each required view, fills the
 * fragment's etPhone, etPassword and next fields, and attaches listeners that forward to
 * onEditorAction, phoneLogin, weixinLogin, register and forget. Each view that got a listener is
 * also kept in a field so that unbind can detach it. unbind may run only once; it clears the
 * target, the fragment's fields and every listener.
 */
package com.cymevio.renhe.feature.auth;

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

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, so a second unbind finds null and throws.
   */
  private LoginFragment target;

  private View view2131296350;
  private View view2131296817;
  private View view2131296865;
  private View view2131296835;
  private View view2131296780;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // One lookup serves both the field and the editor-action listener. The description string
    // names both, for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onEditorAction'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    view2131296350 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'next' and method 'phoneLogin'");
    target.next = Utils.castView(view, R.id.tv_next, "field 'next'", TextView.class);
    view2131296817 = view;
    // The click listeners are debouncing ones, so a rapid repeat tap does not start a second login
    // or fragment transaction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLogin();
      }
    });
    // The WEIXIN, register and forget views are looked up only to attach clicks, and the fragment
    // keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'weixinLogin'");
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'forget'");
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind sees the bindings as already gone.
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.next = null;

    ((TextView) view2131296350).setOnEditorActionListener(null);
    view2131296350 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
  }
}
