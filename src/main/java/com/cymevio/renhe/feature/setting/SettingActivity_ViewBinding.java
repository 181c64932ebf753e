/*
 * Connects SettingActivity's views and click handlers to its layout, and undoes that in unbind.
 * The constructor finds the three view fields and the five clickable views by id and assigns the
 * fields to the activity. It gives each clickable view a DebouncingOnClickListener that calls the
 * matching activity method. Those views are kept in fields so unbind can detach their listeners
 * later, and unbind may run only once per instance.
 */
package com.cymevio.renhe.feature.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;
import com.cymevio.renhe.widget.TopBar;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View view2131296628;

    private View view2131296610;

    private View view2131296607;

    private View view2131296604;

    private View view2131296823;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the activity window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the given description if the id is missing or the view
        // is not of the stated type, so a layout that drops one of these ids breaks at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TopBar.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvPush = Utils.findRequiredViewAsType(source, R.id.tv_push_selector, "field 'tvPush'", CheckedTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_push, "method 'togglePush'");
        // Kept so unbind can remove this listener later.
        view2131296628 = view;
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap runs togglePush once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.togglePush();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'toFeedback'");
        view2131296610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear, "method 'clearCache'");
        view2131296607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCache();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about, "method 'toAbout'");
        view2131296604 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAbout();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_out, "method 'logOut'");
        view2131296823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logOut();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvVersion = null;
        target.tvPush = null;

        // Listeners are removed so these views no longer call into the activity after unbinding.
        view2131296628.setOnClickListener(null);
        view2131296628 = null;
        view2131296610.setOnClickListener(null);
        view2131296610 = null;
        view2131296607.setOnClickListener(null);
        view2131296607 = null;
        view2131296604.setOnClickListener(null);
        view2131296604 = null;
        view2131296823.setOnClickListener(null);
        view2131296823 = null;
    }
}
