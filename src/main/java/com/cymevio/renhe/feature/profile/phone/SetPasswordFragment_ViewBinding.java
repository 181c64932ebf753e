/*
 * Wires SetPasswordFragment to its layout: the constructor looks up the two password fields and
 * the Next button in the given view, stores them in the fragment's fields and attaches listeners
 * that forward to the fragment's handlers. unbind reverses all of it and may run only once per
 * binding.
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

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  private View etConfirmView;
  private View tvNextView;

  @UiThread
  public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
    this.target = target;

    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    View view;
    // The confirm field is both stored and given an editor-action listener, so its view is kept
    // for unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.et_confirm, "field 'etConfirm' and method 'onEditorAction'");
    target.etConfirm = Utils.castView(view, R.id.et_confirm, "field 'etConfirm'", EditText.class);
    etConfirmView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'doNext'");
    tvNextView = view;
    // Clicks are routed to doNext through butterknife's debouncing listener.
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
    // A second unbind throws, because target is cleared on the first call.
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
