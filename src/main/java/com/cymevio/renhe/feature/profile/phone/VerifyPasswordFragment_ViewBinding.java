/*
 * Connects a VerifyPasswordFragment to its inflated view for ButterKnife: the constructor finds
 * the password field and the next view under source, stores the field on the fragment, and routes
 * the field's keyboard actions and the next view's taps to the fragment. unbind removes both
 * listeners, clears the field, and can run only once.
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

public class VerifyPasswordFragment_ViewBinding implements Unbinder {
  private VerifyPasswordFragment target;
  private View viewEtPassword;
  private View viewTvNext;

  @UiThread
  public VerifyPasswordFragment_ViewBinding(final VerifyPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source; the text names the field and method in
    // the error message.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onEditorAction'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    viewEtPassword = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onNext'");
    viewTvNext = view;
    // Debounced, so a burst of quick taps calls onNext once instead of for each tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;

    ((TextView) viewEtPassword).setOnEditorActionListener(null);
    viewEtPassword = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
