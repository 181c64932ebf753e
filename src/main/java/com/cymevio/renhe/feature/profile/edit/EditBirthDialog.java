/*
 * Bottom dialog that lets the user pick a birth date on three wheels (year from 1900 to the
 * current year, month, day) and hands the result to the hosting activity if it implements
 * BirthSelectListener. A single Calendar, created in onViewCreated, holds the selection. onChanged
 * rewrites its year, month and day from the wheel positions whenever a wheel moves, and rebuilds
 * the day wheel so its range fits the chosen month. doNext rejects a date later than the present
 * moment; otherwise it reports calendar.getTime() and dismisses. The change listeners added in
 * onViewCreated are removed again in onDestroyView.
 */
package com.cymevio.renhe.feature.profile.edit;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.renhe.R;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class EditBirthDialog extends RxDialogFragment implements OnWheelChangedListener {
    /**
     * Year shown at wheel index 0, so year = index + FROM_YEAR; for example, index 99 is 1999.
     */
    private static final int FROM_YEAR = 1900;

    /**
     * Set only when the hosting activity implements BirthSelectListener; when it stays null,
     * doNext just dismisses.
     */
    private BirthSelectListener listener;

    /**
     * The dialog inflates the region layout, so the year, month and day wheels are bound to its
     * province, city and district ids.
     */
    @BindView(R.id.wv_province) WheelView wvYear;
    @BindView(R.id.wv_city) WheelView wvMonth;
    @BindView(R.id.wv_district) WheelView wvDate;
    /**
     * Holds the selected date. It is created with the current date and time, so its time of day
     * stays at the moment the view was created.
     */
    private Calendar calendar;

    public static EditBirthDialog newInstance() {
        return new EditBirthDialog();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BirthSelectListener) {
            listener = (BirthSelectListener) activity;
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window gets its content, so it is done here while
        // the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.EditDialogAnimation;
        return dialog;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_region, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendar = Calendar.getInstance();
        // The year wheel spans FROM_YEAR through the current year inclusive, so for a current year
        // Y it holds Y - 1900 + 1 items.
        NumericWheelAdapter adapter = new NumericWheelAdapter(getActivity(), FROM_YEAR, calendar.get(Calendar.YEAR)) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(getResources().getColor(R.color.dialog_title_color));
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        };
        wvYear.setViewAdapter(adapter);
        // The last item is the current year, so the wheel opens on this year.
        wvYear.setCurrentItem(adapter.getItemsCount() - 1);

        wvMonth.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, 12) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(getResources().getColor(R.color.dialog_title_color));
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        });
        // Month items read 1 to 12, but Calendar.MONTH is 0-based, so the index maps straight
        // across: index 0 shows 1 and means January.
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));

        // The day range is sized for the current month (30 items in a 30-day month) until
        // onChanged resizes it.
        wvDate.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, calendar.getActualMaximum(Calendar.DATE)) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(getResources().getColor(R.color.dialog_title_color));
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        });
        // The day index is the day of the month minus one.
        wvDate.setCurrentItem(calendar.get(Calendar.DATE) - 1);

        // Listeners are attached only after every wheel has its adapter and starting position, so
        // those initial setCurrentItem calls do not reach onChanged.
        wvYear.addChangingListener(this);
        wvMonth.addChangingListener(this);
        wvDate.addChangingListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied in onStart, once the dialog window exists, to pin it full width at the
            // bottom of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches this fragment from the wheels before the views go away, pairing with the
        // additions in onViewCreated.
        wvYear.removeChangingListener(this);
        wvMonth.removeChangingListener(this);
        wvDate.removeChangingListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.tv_next)
    void doNext() {
        // Compares against a fresh now. Because the calendar keeps its creation-time time of day,
        // picking today still passes. Any later day only shows a toast and leaves the dialog open.
        if (calendar.after(Calendar.getInstance())) {
            Toast.makeText(getActivity(), "不能选择晚于今天的日期", Toast.LENGTH_SHORT).show();
        } else {
            if (listener != null) {
                listener.onBirthSelected(calendar.getTime());
            }
            // Dismisses whether or not a listener is attached.
            dismiss();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // reset the day first so a shorter target month does not roll over into the next one
        calendar.set(Calendar.DATE, 1);
        // Year and month are read from both wheels whichever wheel moved, so the calendar always
        // matches the wheel positions.
        calendar.set(Calendar.YEAR, wvYear.getCurrentItem() + FROM_YEAR);
        calendar.set(Calendar.MONTH, wvMonth.getCurrentItem());
        // The day wheel is rebuilt for the new month: February gives 28 items, or 29 in a leap
        // year.
        wvDate.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, calendar.getActualMaximum(Calendar.DATE)) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(getResources().getColor(R.color.dialog_title_color));
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        });
        // Moving the year or month sends the day back to the 1st; moving the day wheel keeps its
        // new position.
        if (wheel == wvYear || wheel == wvMonth) wvDate.setCurrentItem(0);
        // Day = index + 1, so index 14 stores the 15th.
        calendar.set(Calendar.DATE, wvDate.getCurrentItem() + 1);
    }

    /**
     * Callback the host activity implements to receive the chosen date.
     */
    public interface BirthSelectListener {
        void onBirthSelected(Date date);
    }
}
