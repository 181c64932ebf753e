/*
 * Created with newInstance, given a listener through setListener, and shown as a titleless dialog
 * with its own window animation style. onStart lays it out as a white, full-width window at the
 * bottom. The cancel view only dismisses, while the video and photo views call the matching
 * listener method first and then dismiss. The listener is a plain field, so a recreated dialog has
 * none and its choices only dismiss.
 */
package com.cymevio.renhe.feature.topics.create;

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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

/**
 * Bottom sheet that asks which kind of topic to create: a video topic or a photo topic. Each
 * choice tells the listener, if one is set, and then dismisses.
 */
public class ActionDialog extends RxDialogFragment {

    private ActionListener listener;

    public interface ActionListener {
        void newVideoTopic();

        void newPhotoTopic();
    }

    public static ActionDialog newInstance() {
        return new ActionDialog();
    }

    public ActionDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Sets the enter and exit animation through the window attributes while the dialog is
        // built, before it is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.EditDialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_topic_create, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog, so the window is
        // adjusted only when one exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A full-width sheet anchored to the bottom, like the other action sheets.
            dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @OnClick(R.id.tv_cancel)
    void doCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_video)
    void fromVideo() {
        // Without a listener the choice is ignored and the sheet just closes.
        if (listener != null) {
            listener.newVideoTopic();
        }
        dismiss();
    }

    @OnClick(R.id.tv_photo)
    void fromPhoto() {
        if (listener != null) {
            listener.newPhotoTopic();
        }
        dismiss();
    }
}
