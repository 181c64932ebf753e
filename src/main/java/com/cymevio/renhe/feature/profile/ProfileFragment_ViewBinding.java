/*
 * Connects ProfileFragment to its inflated layout. The constructor looks up each bound view in
 * source, writes it into the fragment's fields, and attaches click listeners that forward to the
 * fragment's handlers. References to the six clickable views are kept so unbind can detach their
 * listeners. unbind clears every field it set along with those listeners, and it may run once per
 * binding; a second call throws. The constructor is marked for the UI thread.
 */
package com.cymevio.renhe.feature.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymevio.renhe.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind nulls it, which is how a repeated unbind is detected.
     */
    private ProfileFragment target;

    /**
     * The six clickable views are kept only so unbind can remove their listeners.
     */
    private View viewPortrait;
    private View viewEdit;
    private View viewCircle;
    private View viewFocus;
    private View viewMessage;
    private View viewSetting;

    @UiThread
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted text names the field in that error message.
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNickName'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.tvFocusCount = Utils.findRequiredViewAsType(source, R.id.tv_focus_count, "field 'tvFocusCount'", TextView.class);
        target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
        // ivMessage is a plain View, so it is looked up without a type check.
        target.ivMessage = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage'");

        view = Utils.findRequiredView(source, R.id.rl_portrait, "method 'previewPortrait'");
        viewPortrait = view;
        // ButterKnife's debouncing listener drops a click arriving too soon after another, and
        // that gate is shared by all such listeners, so two quick taps on different entries run
        // only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.previewPortrait();
            }
        });

        view = Utils.findRequiredView(source, R.id.v_edit, "method 'toEdit'");
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEdit();
            }
        });

        view = Utils.findRequiredView(source, R.id.v_circle, "method 'toTopic'");
        viewCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toTopic();
            }
        });

        view = Utils.findRequiredView(source, R.id.v_focus, "method 'toFocus'");
        viewFocus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFocus();
            }
        });

        view = Utils.findRequiredView(source, R.id.v_message, "method 'toMessage'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMessage();
            }
        });

        view = Utils.findRequiredView(source, R.id.v_setting, "method 'toSetting'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSetting();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the field be nulled before cleanup, so a repeat call hits
        // the exception above.
        ProfileFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivPortrait = null;
        target.ivGender = null;
        target.tvNickName = null;
        target.tvSign = null;
        target.tvFocusCount = null;
        target.tvFansCount = null;
        target.ivMessage = null;

        // Removing each listener drops the view's reference to the fragment that the listener
        // captured.
        viewPortrait.setOnClickListener(null);
        viewPortrait = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewCircle.setOnClickListener(null);
        viewCircle = null;
        viewFocus.setOnClickListener(null);
        viewFocus = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
    }
}
