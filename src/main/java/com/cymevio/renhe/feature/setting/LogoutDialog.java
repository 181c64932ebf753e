/*
 * Built with newInstance, configured by chaining setText and setListener before showing, then
 * shown as a titleless, centred, full-width dialog whose text is read from the arguments bundle
 * when its view is created. The text lives in the arguments, so it comes back when the fragment is
 * recreated. The listener is a plain field and is not saved, so after recreation confirm relies on
 * the parent fragment or the activity.
 */
package com.cymevio.renhe.feature.setting;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

/**
 * Confirmation dialog with a message and cancel / confirm buttons. Confirm calls the listener set
 * with setListener, or else the parent fragment or the activity when it implements LogoutListener.
 */
public class LogoutDialog extends RxDialogFragment {

    private static final String ARGS_TEXT = "args_text";

    @BindView(R.id.tv_content)
    TextView tvContent;

    private LogoutListener listener;

    public interface LogoutListener {
        void onNext();
    }

    /**
     * Sets an empty arguments bundle; setText writes into it, so setText works only on instances
     * made here.
     */
    public static LogoutDialog newInstance() {
        LogoutDialog fragment = new LogoutDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Returns this for chaining; the text is read once in onViewCreated, so it must be set before
     * the view is created to appear.
     */
    public LogoutDialog setText(String text) {
        getArguments().putString(ARGS_TEXT, text);
        return this;
    }

    public LogoutDialog setListener(LogoutListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content is set, so it is done as soon as
        // the dialog exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_logout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no text stored this is null, which the TextView shows as empty.
        tvContent.setText(getArguments().getString(ARGS_TEXT));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Window settings are applied only when a dialog exists; the transparent window background
        // leaves only the layout's own drawing visible.
        if (dialog != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @OnClick(R.id.tv_cancel)
    void doCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_next)
    void doNext() {
        // Picks one listener: the one set with setListener first, then the parent fragment, then
        // the activity. If none qualifies, confirm only dismisses.
        LogoutListener target = listener;
        if (target == null && getParentFragment() instanceof LogoutListener) {
            target = (LogoutListener) getParentFragment();
        }
        if (target == null && getActivity() instanceof LogoutListener) {
            target = (LogoutListener) getActivity();
        }
        // dismiss runs before onNext, so the dialog is already closing when the listener acts.
        dismiss();
        if (target != null) {
            target.onNext();
        }
    }
}
