/*
 * Wires the cancel, video and photo views of an ActionDialog layout to the dialog's doCancel,
 * fromVideo and fromPhoto methods through debouncing click listeners. No view fields are assigned
 * on the dialog. The three views are stored here only so unbind can remove their listeners, and
 * unbind throws if it is called a second time.
 */
package com.cymevio.renhe.feature.topics.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ActionDialog_ViewBinding implements Unbinder {
    private ActionDialog target;
    private View view2131296743;
    private View view2131296862;
    private View view2131296826;

    @UiThread
    public ActionDialog_ViewBinding(final ActionDialog target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails at bind time with this description if tv_cancel is not found
        // under the source view.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'doCancel'");
        view2131296743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video, "method 'fromVideo'");
        view2131296862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fromVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_photo, "method 'fromPhoto'");
        view2131296826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fromPhoto();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the listeners are detached, so a repeated unbind hits the check above.
        target = null;

        view2131296743.setOnClickListener(null);
        view2131296743 = null;
        view2131296862.setOnClickListener(null);
        view2131296862 = null;
        view2131296826.setOnClickListener(null);
        view2131296826 = null;
    }
}
