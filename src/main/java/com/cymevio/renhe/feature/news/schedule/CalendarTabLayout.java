/*
 * Header above the month pager: it shows the current year and month, with left and right arrows
 * that step one month at a time. It holds one Calendar for the shown month and converts it to and
 * from a pager index of (year - FROM_YEAR) * 12 + month. Arrow clicks move the calendar and then
 * the pager. The pager's onPageSelected sets the calendar from the page, updates the label and
 * arrows, and reports the new year and month to the TabChangeListener. setupWithViewPager must be
 * called to connect the two.
 */
package com.cymevio.renhe.feature.news.schedule;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.renhe.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarTabLayout extends RelativeLayout {

    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;


    /**
     * The month currently shown, shared by the arrow handlers, setCurrentPage and the page
     * listener.
     */
    private Calendar calendar;
    /**
     * End of next year; its year decides where the right arrow hides.
     */
    private Calendar lastCalendar;
    private Calendar fromCalendar;
    private TabChangeListener listener;
    private ViewPager viewPager;
    private SimpleDateFormat format;

    public interface TabChangeListener {
        void onTabChanged(int position, int year, int month);
    }

    public CalendarTabLayout(Context context) {
        this(context, null);
    }

    public CalendarTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.tab_calendar_layout, this);
        ButterKnife.bind(this);
        // Starts at the current time, so setupWithViewPager opens on this month.
        calendar = Calendar.getInstance(Locale.CHINA);
        lastCalendar = (Calendar) calendar.clone();
        lastCalendar.add(Calendar.YEAR, 1);
        lastCalendar.set(Calendar.MONTH, 11);
        lastCalendar.set(Calendar.DAY_OF_MONTH, 31);
        fromCalendar = (Calendar) calendar.clone();
        fromCalendar.set(Calendar.YEAR, ScheduleDialog.FROM_YEAR);
        fromCalendar.set(Calendar.MONTH, 0);
        fromCalendar.set(Calendar.DAY_OF_MONTH, 1);
        format = new SimpleDateFormat("yyyy年MM月");
    }

    @OnClick(R.id.tv_calendar)
    void toAny() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

        } else {

        }
    }

    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, dayOfMonth);
        if (calendar.before(fromCalendar) || calendar.after(lastCalendar)) {
            Toast.makeText(getContext(), "日期无效", Toast.LENGTH_SHORT).show();
            return;
        }
        this.calendar = calendar;
        setCurrentPage(false);
    }

    @OnClick(R.id.iv_left)
    void toPrevious() {
        // The calendar moves first so setCurrentPage can derive the target page from it;
        // setCurrentTab hides the arrow at each end of the range.
        calendar.add(Calendar.MONTH, -1);
        setCurrentPage(true);
    }

    @OnClick(R.id.iv_right)
    void toNext() {
        calendar.add(Calendar.MONTH, 1);
        setCurrentPage(true);
    }

    private void setCurrentPage(boolean smoothScroll) {
        if (viewPager != null)
            viewPager.setCurrentItem((calendar.get(Calendar.YEAR) -ScheduleDialog.FROM_YEAR) * 12 + calendar.get(Calendar.MONTH), smoothScroll);
    }

    public void setupWithViewPager(@NonNull ViewPager viewPager, TabChangeListener listener) {
        this.listener = listener;
        this.viewPager = viewPager;
        // The page listener keeps calendar in step whether the user swipes or an arrow moves the
        // pager.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (calendar != null) {
                    // This is the inverse of setCurrentPage: position 14 gives year 2008 and month
                    // 2. The day goes to the 1st first, so a day past the month's end (the 31st in
                    // February) does not roll over into the next month.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.YEAR, position / 12 + ScheduleDialog.FROM_YEAR);
                    calendar.set(Calendar.MONTH, position % 12);
                    setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the month held in calendar, without animation, once the pager is attached.
        setCurrentPage(false);
    }


    private void setCurrentTab(int position) {
        if (calendar == null || tvCalendar == null || ivLeft == null || ivRight == null)
            return;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        tvCalendar.setText(format.format(calendar.getTime()));
        // The right arrow hides at December of lastCalendar's year and the left arrow at January
        // of FROM_YEAR, which are the last and first pages.
        ivRight.setVisibility((year == lastCalendar.get(Calendar.YEAR) && month == 11) ? GONE : VISIBLE);
        ivLeft.setVisibility((year == ScheduleDialog.FROM_YEAR && month == 0) ? GONE : VISIBLE);
        // The listener gets the page position, the year and the month counted from 0.
        if (listener != null) listener.onTabChanged(position, year, month);
    }
}
