/*
 * Binds SendSmsFragment's views with ButterKnife and routes their events to the fragment's
 * methods. The constructor finds each view in the source view and stores it on the fragment. It
 * also keeps a private reference to each view that got a listener. unbind later clears both sets
 * of references and detaches those listeners. The phone, code, send and next views must exist,
 * while the two agreement views are optional and are wired only when the layout has them.
 */
package com.cymevio.renhe.feature.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class SendSmsFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    private SendSmsFragment target;

    /**
     * These views are kept only so unbind can detach the listeners set here. The two agreement
     * fields stay null when their views are absent from the layout.
     */
    private View viewEtVerifyCode;
    private View viewTvVerify;
    private View viewTvNext;
    private View viewTvAgreementSelector;
    private View viewTvAgreement;

    @UiThread
    public SendSmsFragment_ViewBinding(final SendSmsFragment target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // findRequiredView throws, quoting this description, if the id is missing, so the layout
        // must contain the verification code field.
        View view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'etCode' and method 'onEditorAction'");
        target.etCode = Utils.castView(view, R.id.et_verify_code, "field 'etCode'", EditText.class);
        viewEtVerifyCode = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorAction(p0, p1, p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvSend' and method 'sendCode'");
        target.tvSend = Utils.castView(view, R.id.tv_verify, "field 'tvSend'", TextView.class);
        viewTvVerify = view;
        // DebouncingOnClickListener suppresses repeat clicks that arrive before it re-enables
        // itself, so a quick double tap reaches sendCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'next' and method 'doNext'");
        target.next = Utils.castView(view, R.id.tv_next, "field 'next'", TextView.class);
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doNext();
            }
        });
        // This view is optional. findViewById may return null and castView passes null through, so
        // tvAgreementSelector can end up null and the listener is attached only when the view
        // exists.
        view = source.findViewById(R.id.tv_agreement_selector);
        target.tvAgreementSelector = Utils.castView(view, R.id.tv_agreement_selector, "field 'tvAgreementSelector'", CheckedTextView.class);
        if (view != null) {
            viewTvAgreementSelector = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.switchAgreement();
                }
            });
        }
        // Only a click listener is bound here, because the fragment keeps no field for this view.
        view = source.findViewById(R.id.tv_agreement);
        if (view != null) {
            viewTvAgreement = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.toAgreement();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local so the fragment's fields can still be cleared after
        // this.target is nulled. A repeated call throws instead.
        SendSmsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.tvSend = null;
        target.next = null;
        target.tvAgreementSelector = null;

        ((TextView) viewEtVerifyCode).setOnEditorActionListener(null);
        viewEtVerifyCode = null;
        viewTvVerify.setOnClickListener(null);
        viewTvVerify = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        // The agreement views may never have been found, so they are cleared only when non-null.
        if (viewTvAgreementSelector != null) {
            viewTvAgreementSelector.setOnClickListener(null);
            viewTvAgreementSelector = null;
        }
        if (viewTvAgreement != null) {
            viewTvAgreement.setOnClickListener(null);
            viewTvAgreement = null;
        }
    }
}
