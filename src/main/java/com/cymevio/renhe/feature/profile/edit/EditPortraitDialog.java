/*
 * Shows a full-width white bottom sheet offering camera, gallery and cancel. onAttach keeps the
 * host activity as the listener only when it implements PortraitSelectListener. The camera and
 * gallery rows dismiss the sheet and then pass 0 or 1 to onPortraitSelected, while cancel only
 * dismisses. The title is dropped in onCreateDialog, before content is set, and the window is
 * placed, sized and painted in onStart.
 */
package com.cymevio.renhe.feature.profile.edit;

import android.app.Activity;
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
 * Bottom sheet asking where a new avatar comes from. The choice goes to the host activity if that
 * activity implements PortraitSelectListener: 0 for the camera, 1 for the gallery.
 */
public class EditPortraitDialog extends RxDialogFragment {

    /**
     * Null when the host does not implement PortraitSelectListener; taps on camera or gallery then
     * only close the sheet.
     */
    private PortraitSelectListener listener;

    public static EditPortraitDialog newInstance() {
        return new EditPortraitDialog();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PortraitSelectListener) {
            listener = (PortraitSelectListener) activity;
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title must be dropped before content is attached, so this step cannot move to
        // onStart.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Uses the same window animation style as the gender sheet.
        dialog.getWindow().getAttributes().windowAnimations = R.style.EditDialogAnimation;
        return dialog;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_portrait, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can be null when the fragment is not shown as a dialog; window styling is
        // then skipped.
        if (dialog != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Full screen width, and only as tall as the inflated rows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @OnClick(R.id.tv_cancel)
    void doCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_gallery)
    void fromGallery() {
        // The sheet closes first; the host then starts the gallery for its result.
        dismiss();
        if (listener != null) {
            listener.onPortraitSelected(1);
        }
    }

    @OnClick(R.id.tv_camera)
    void fromCamera() {
        // Same order as the gallery path, dismiss and then notify, but passes 0 for the camera.
        dismiss();
        if (listener != null) {
            listener.onPortraitSelected(0);
        }
    }

    /**
     * Implemented by the host activity; it is called at most once per tap, and never for cancel.
     */
    public interface PortraitSelectListener {
        /**
         * operType is 0 for the camera and 1 for the gallery.
         */
        void onPortraitSelected(int operType);
    }
}
