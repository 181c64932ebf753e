package com.cymevio.renhe.feature.user.edit;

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
 * Bottom sheet with the three gender labels. The chosen label ("保密", "男" or "女") goes to the
 * host activity if that activity implements GenderSelectListener.
 */
public class EditGenderDialog extends RxDialogFragment {

    private GenderSelectListener listener;

    public static EditGenderDialog newInstance() {
        return new EditGenderDialog();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof GenderSelectListener) {
            listener = (GenderSelectListener) activity;
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.EditDialogAnimation;
        return dialog;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_gender, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @OnClick(R.id.tv_secret)
    void selectSecret() {
        select("保密");
    }

    @OnClick(R.id.tv_male)
    void selectMale() {
        select("男");
    }

    @OnClick(R.id.tv_female)
    void selectFemale() {
        select("女");
    }

    @OnClick(R.id.tv_cancel)
    void doCancel() {
        dismiss();
    }

    private void select(String gender) {
        dismiss();
        if (listener != null) {
            listener.onGenderSelected(gender);
        }
    }

    public interface GenderSelectListener {
        /**
         * gender is one of the labels "保密", "男" and "女".
         */
        void onGenderSelected(String gender);
    }
}
