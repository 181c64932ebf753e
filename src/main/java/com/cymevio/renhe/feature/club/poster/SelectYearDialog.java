package com.cymevio.renhe.feature.club.poster;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.cymevio.renhe.R;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

/**
 * Season picker shown over the poster screen. The chosen season goes to the host, which must
 * implement SelectYearListener; a touch outside the list closes the dialog.
 */
public class SelectYearDialog extends RxDialogFragment {

    private static final String ARGS_YEAR = "args_year";

    @BindView(R.id.rv_year)
    RecyclerView rvContent;

    public interface SelectYearListener {
        void onYearSelected(String year);
    }

    public static SelectYearDialog newInstance(String currentYear) {
        Bundle args = new Bundle();
        args.putString(ARGS_YEAR, currentYear);
        SelectYearDialog fragment = new SelectYearDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_year, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full screen and transparent, so the container's own dim background shows.
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String currentYear = getArguments().getString(ARGS_YEAR);
        YearController controller = new YearController(currentYear, (year, itemView) -> {
            // The host is asked at tap time, so a recreated activity still gets the answer.
            if (getActivity() instanceof SelectYearListener) {
                ((SelectYearListener) getActivity()).onYearSelected(year);
            }
            dismiss();
        });
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(controller.getAdapter());
        controller.requestModelBuild();
    }

    /**
     * Reached only by touches that no child took, i.e. outside the year list.
     */
    @OnTouch(R.id.container)
    boolean closeDialog() {
        dismiss();
        return true;
    }
}
