/*
 * Connects ResetPhoneFragment's annotated fields and handlers to views in its layout and undoes
 * the connection in unbind. The constructor looks up each view, assigns the fragment's fields and
 * installs listeners that forward to sendCode, onEditorAction and doNext. Each view that received
 * a listener is kept so unbind can remove that listener. unbind works once; a second call throws
 * IllegalStateException.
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

public class ResetPhoneFragment_ViewBinding implements Unbinder {
    private ResetPhoneFragment target;

    /**
     * Views whose listeners were set here, held until unbind removes them.
     */
    private View view2131689704;
    private View view2131689705;
    private View view2131689689;

    @UiThread
    public ResetPhoneFragment_ViewBinding(final ResetPhoneFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is absent from the layout, with a message naming the
        // field.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvSend' and method 'sendCode'");
        target.tvSend = Utils.castView(view, R.id.tv_verify, "field 'tvSend'", TextView.class);
        view2131689704 = view;
        // DebouncingOnClickListener drops a second click delivered before the first has been
        // handled, which limits duplicate code requests from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'etCode' and method 'onEditorAction'");
        target.etCode = Utils.castView(view, R.id.et_verify_code, "field 'etCode'", EditText.class);
        view2131689705 = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The handler's result is returned so the text view knows whether the Done action
                // was consumed.
                return target.onEditorAction(p0, p1, p2);
            }
        });
        // tv_next has only a click binding and no field, so just the view is kept.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'doNext'");
        view2131689689 = view;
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
        ResetPhoneFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated unbind hits the exception above.
        this.target = null;

        target.etPhone = null;
        target.tvSend = null;
        target.etCode = null;

        // Removing the listeners breaks their reference to the fragment once the views are
        // released.
        view2131689704.setOnClickListener(null);
        view2131689704 = null;
        ((TextView) view2131689705).setOnEditorActionListener(null);
        view2131689705 = null;
        view2131689689.setOnClickListener(null);
        view2131689689 = null;
    }
}
