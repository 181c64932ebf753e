/*
 * Shows one avatar full screen on a black background and closes on a tap. newInstance stores the
 * URL in the fragment arguments. onCreateDialog removes the title and sets the window animation.
 * onViewCreated loads either the URL or the placeholder into the image, fitted inside the view.
 * onStart, which runs after the window exists, makes the window fill the screen and paints it
 * black.
 */
package com.cymevio.renhe.feature.profile;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

/**
 * Full-screen preview of an avatar on black. A tap anywhere closes it. Without a portrait URL the
 * placeholder is shown.
 */
public class PortraitDialog extends RxDialogFragment {

    /**
     * The argument key that newInstance writes and onViewCreated reads; both must use the same
     * value.
     */
    private static final String ARGS_PORTRAIT = "portrait";

    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;

    /**
     * Keeping the URL in the arguments rather than a field lets it survive when the system
     * recreates the fragment.
     */
    public static PortraitDialog newInstance(String portraitUrl) {
        Bundle args = new Bundle();
        args.putString(ARGS_PORTRAIT, portraitUrl);
        PortraitDialog fragment = new PortraitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to happen before the dialog gets its content, which is why it sits
        // here before onCreateView runs.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogScheduleAnimation;
        return dialog;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_portrait, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments are treated the same as a missing URL.
        String portrait = getArguments() == null ? null : getArguments().getString(ARGS_PORTRAIT);
        // For a null or empty URL the placeholder is loaded as the image itself, so nothing is
        // fetched.
        if (TextUtils.isEmpty(portrait)) {
            // fit and centerInside scale the whole image down to the view's size, so the avatar is
            // shown uncropped.
            ImageLoader.getInstance().load(R.drawable.holder_portrait).fit().centerInside().into(ivPortrait);
        } else {
            ImageLoader.getInstance().load(portrait)
                    .placeHolder(R.drawable.holder_portrait)
                    .fit().centerInside().into(ivPortrait);
        }
    }

    /**
     * The size and background are set here, not in onCreateDialog, because the window's layout is
     * set once the dialog is being shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown embedded rather than as a dialog, and then
        // nothing is resized.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * The click is bound to the container, so a tap anywhere on the layout, including the image,
     * dismisses the dialog.
     */
    @OnClick(R.id.container)
    void close() {
        dismiss();
    }
}
