/*
 * Bottom-anchored dialog that picks a birth date with three wheels for year, month and day. When
 * the host activity implements BirthSelectListener, the date is handed to it. onViewCreated builds
 * the wheels from today's date and registers this class as their change listener. Each change
 * rebuilds the day wheel for the chosen year and month and writes the selection into the shared
 * calendar. The next button rejects a date later than now; otherwise it returns the calendar's
 * time and dismisses. The window is styled in onCreateDialog and placed and sized in onStart.
 */
package com.cymevio.renhe.feature.user.edit;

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
import android.view.WindowManager;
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

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

public class EditBirthDialog extends RxDialogFragment implements OnWheelChangedListener {

    /**
     * Year shown at year-wheel index 0. A selected year is FROM_YEAR plus the index, so index 90
     * gives 1990.
     */
    private static final int FROM_YEAR = 1900;

    /**
     * wvMonth, wvDate and wvYear are bound to wv_city, wv_district and wv_province. The field
     * names, not the ids, give each wheel's role in this class.
     */
    @BindView(R.id.wv_city)
    WheelView wvMonth;
    @BindView(R.id.wv_district)
    WheelView wvDate;
    @BindView(R.id.wv_province)
    WheelView wvYear;

    /**
     * Current selection. It is created in onViewCreated, and doNext and onChanged both read and
     * change it.
     */
    private Calendar calendar;
    /**
     * Stays null when the host activity does not implement the interface; the chosen date is then
     * dropped on dismiss.
     */
    private BirthSelectListener listener;

    public interface BirthSelectListener {
        void onBirthSelected(Date date);
    }

    public static EditBirthDialog newInstance() {
        return new EditBirthDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BirthSelectListener) {
            listener = (BirthSelectListener) activity;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before any content is added to the window, so it happens here
        // before the dialog is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.EditDialogAnimation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_region, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendar = Calendar.getInstance();
        // The year wheel runs from FROM_YEAR through the current year. All three adapters give
        // their items the same colour, typeface and 18sp size.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getActivity(), FROM_YEAR, calendar.get(YEAR)) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(getResources().getColor(R.color.dialog_title_color));
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.f);
            }
        };
        wvYear.setViewAdapter(yearAdapter);
        // The last item is the current year, so the wheel opens on this year.
        wvYear.setCurrentItem(yearAdapter.getItemsCount() - 1);
        wvMonth.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, 12) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(getResources().getColor(R.color.dialog_title_color));
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.f);
            }
        });
        // Calendar.MONTH is zero-based, which matches the wheel index: item 0 shows 1. In April,
        // MONTH is 3 and the wheel shows 4.
        wvMonth.setCurrentItem(calendar.get(MONTH));
        // The day count comes from today's month, for example 30 in April.
        wvDate.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, calendar.getActualMaximum(DAY_OF_MONTH)) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(getResources().getColor(R.color.dialog_title_color));
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.f);
            }
        });
        // The day index is the day of the month minus one.
        wvDate.setCurrentItem(calendar.get(DAY_OF_MONTH) - 1);
        // Listeners are added only after the initial setCurrentItem calls, so setup never reaches
        // onChanged.
        wvYear.addChangingListener(this);
        wvMonth.addChangingListener(this);
        wvDate.addChangingListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is anchored to the bottom, spans the full width, wraps its content height
            // and uses a white background.
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public void onDestroyView() {
        wvYear.removeChangingListener(this);
        wvMonth.removeChangingListener(this);
        wvDate.removeChangingListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.tv_next)
    void doNext() {
        // The calendar keeps the time of day from when it was created. Today therefore compares as
        // earlier than now and passes, while any later day is refused with a toast.
        if (calendar.after(Calendar.getInstance())) {
            Toast.makeText(getActivity(), "不能选择晚于今天的日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onBirthSelected(calendar.getTime());
        }
        // The dialog is dismissed even when there is no listener to receive the date.
        dismiss();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Start from the first day so a shorter target month doesn't roll over into the next one.
        calendar.set(DAY_OF_MONTH, 1);
        calendar.set(YEAR, FROM_YEAR + wvYear.getCurrentItem());
        calendar.set(MONTH, wvMonth.getCurrentItem());
        // The day wheel is rebuilt for the new month's length, for example 29 days for February
        // 2000.
        wvDate.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, calendar.getActualMaximum(DAY_OF_MONTH)) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(getResources().getColor(R.color.dialog_title_color));
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.f);
            }
        });

        // A year or month change resets the day to 1. A change on the day wheel keeps the index
        // the user chose.
        if (wheel == wvYear || wheel == wvMonth) {
            wvDate.setCurrentItem(0);
        }
        // Writes the day back into the calendar as the wheel index plus one.
        calendar.set(DAY_OF_MONTH, wvDate.getCurrentItem() + 1);
    }
}
