/*
 * Wires SetPasswordFragment's two password fields and its next button with ButterKnife, and undoes
 * that wiring in unbind. The constructor stores both fields on the fragment and forwards the
 * confirm field's editor actions to onEditorAction. It also forwards debounced next taps to
 * doNext. unbind clears the fragment fields, detaches both listeners, drops the stored views, and
 * throws if called twice.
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

public class SetPasswordFragment_ViewBinding implements Unbinder {
    private SetPasswordFragment target;

    private View viewEtConfirm;
    private View viewTvNext;

    @UiThread
    public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
        this.target = target;

        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.et_confirm, "field 'etConfirm' and method 'onEditorAction'");
        target.etConfirm = Utils.castView(view, R.id.et_confirm, "field 'etConfirm'", EditText.class);
        viewEtConfirm = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorAction(p0, p1, p2);
            }
        });
        // Only the listener is bound for tv_next because the fragment has no field for it. The
        // view is still required, so a layout without it fails here.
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
        SetPasswordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before anything else makes a repeated unbind hit the exception above
        // instead of touching views already released.
        this.target = null;

        target.etPassword = null;
        target.etConfirm = null;

        ((TextView) viewEtConfirm).setOnEditorActionListener(null);
        viewEtConfirm = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
    }
}
