/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, epoch milliseconds and display labels such as
 * relative ages, countdowns and day differences. Each method builds its own SimpleDateFormat in
 * the default time zone, so no formatter is shared between calls. Most parsing methods catch the
 * failure, print it and fall back to an empty label, false, 0, or a Calendar still holding the
 * current time. Only timeToMilliseconds lets ParseException reach the caller.
 */
package com.cymevio.renhe.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeHelper {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeHelper() {
    }

    @SuppressLint("SimpleDateFormat")
    public static long timeToMilliseconds(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
        Date date = sdf.parse(time);
        return date.getTime();
    }

    /**
     * Gives the same "今天H:mm" label as PrefUtils.getTime: %s leaves the hour unpadded and %02d
     * pads the minute.
     */
    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        return String.format("今天%s:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    @SuppressLint("SimpleDateFormat")
    public static String getFormattedTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
        return sdf.format(new Date(time));
    }

    @SuppressLint("SimpleDateFormat")
    public static String getFormattedTimeForDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_PATTERN);
        return sdf.format(new Date(time));
    }

    /**
     * Any parse failure, including a null input, yields an empty string instead of an exception.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getRelativeTime(String sendTime) {
        String relativeTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
        try {
            Date date = sdf.parse(sendTime);
            long millis = date.getTime();
            relativeTime = getRelativeTime(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return relativeTime;
    }

    /**
     * Picks the label from whole seconds elapsed: under 60 gives "刚刚", under an hour gives
     * minutes, under a day gives hours, and anything older gives only the date. Example: 7,300 s
     * elapsed gives 7300/3600 = 2, so "2小时前". Null or -1 returns an empty string.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getRelativeTime(Long time) {
        if (time == null || time == -1) {
            return "";
        }
        String relativeTime;
        Date date = new Date(time);
        long delta = System.currentTimeMillis() - date.getTime();
        int ct = (int) (delta / 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_PATTERN);
        if (ct < 60) {
            relativeTime = "刚刚";
        } else if (ct < 60 * 60) {
            relativeTime = ct / 60 + "分钟前";
        } else if (ct >= 60 * 60 && ct < 60 * 60 * 24) {
            relativeTime = ct / (60 * 60) + "小时前";
        } else {
            relativeTime = sdf.format(time);
        }
        return relativeTime;
    }

    /**
     * Splits a duration into hour, minute and second fields, taking hours modulo 24 so whole days
     * are dropped. Example: 3,723,000 ms gives 3723 % 60 = 3 s, 62 % 60 = 2 min and 1 h, so
     * "01小时02分钟03秒".
     */
    public static String getLeftTime(long timeMills){
        if(timeMills<=0){
            return "0秒";
        }
        long seconds = timeMills/1000%60;
        long minutes = timeMills/(60*1000)%60;
        long hours = timeMills/(60*60*1000)%24;

        return String.format("%02d小时%02d分钟%02d秒",hours,minutes,seconds);
    }

    /**
     * Counts down to endTime: under a day the result is just HH:mm:ss, otherwise whole days come
     * first. Example: 90,061 s left gives 1 day plus 3,661 s, so "1天 01:01:01". A time already
     * passed gives "00:00:00", and so does a parse failure, since the calendar then keeps the
     * current time.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getRemainTime(String endTime) {
        if (endTime == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(PATTERN).parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long delta = c.getTimeInMillis() - System.currentTimeMillis();
        int ct = (int) (delta / 1000);
        if (ct < 24 * 60 * 60) {
            return secToTime(ct);
        }
        return ct / (24 * 60 * 60) + "天 " + secToTime(ct % (24 * 60 * 60));
    }

    /**
     * Example: 3,725 s gives 62 minutes, so 1 hour, 2 minutes and 3725 - 3600 - 120 = 5 seconds,
     * "01:02:05". More than 99 hours is capped at "99:59:59".
     */
    private static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00:00";
        }
        int minutes = seconds / 60;
        int second;
        if (minutes < 60) {
            second = seconds % 60;
            return "00:" + unitFormat(minutes) + ":" + unitFormat(second);
        }
        int hours = minutes / 60;
        if (hours > 99) {
            return "99:59:59";
        }
        minutes = minutes % 60;
        second = seconds - hours * 3600 - minutes * 60;
        return unitFormat(hours) + ":" + unitFormat(minutes) + ":" + unitFormat(second);
    }

    private static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * True only when the string parses and lies strictly after the current time.
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isValid(String oldDate) {
        boolean isValid = false;
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
        try {
            Date date = sdf.parse(oldDate);
            long eventTime = date.getTime();
            long now = System.currentTimeMillis();
            if (now < eventTime) {
                isValid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

    @SuppressLint("SimpleDateFormat")
    public static Calendar formatStringToCalendar(String dateStr) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(PATTERN).parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Keeps the first 16 characters, the "yyyy-MM-dd HH:mm" part of a full timestamp; a shorter
     * string makes substring throw.
     */
    public static String getTimeWithoutSecond(String time) {
        return time == null ? "" : time.substring(0, 16);
    }

    public static String getTimeSplitByPoint(String time) {
        return time == null ? "" : getTimeWithoutSecond(time).replace("-", ".");
    }

    /**
     * Returns whole minutes from now until endTime, parsed to minute precision. The result is
     * negative once that time has passed and near 0 when parsing fails.
     */
    @SuppressLint("SimpleDateFormat")
    public static int getDeltaTime(String endTime) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long delta = (c.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 1000 / 60;
        return (int) delta;
    }

    /**
     * Formatting and reparsing today's date drops the clock time, so both calendars sit at
     * midnight and the difference is whole days. It is positive when time lies in the past;
     * yesterday gives 1.
     */
    @SuppressLint("SimpleDateFormat")
    public static int getDeltaTimeDay(String time) {
        Calendar cStart = Calendar.getInstance();
        Calendar cEnd = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN);
        try {
            cStart.setTime(format.parse(time));
            cEnd.setTime(format.parse(format.format(Calendar.getInstance().getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long delta = (cEnd.getTimeInMillis() - cStart.getTimeInMillis()) / 1000 / 60 / 60 / 24;
        return (int) delta;
    }

    /**
     * 比较两个时间的大小
     */
    @SuppressLint("SimpleDateFormat")
    public static int compare(String lhs, String rhs) {
        // If either string fails to parse the result is 0, the same as for equal times; otherwise
        // the sign follows Date.compareTo.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        Date lDate = null;
        Date rDate = null;
        try {
            lDate = format.parse(lhs);
            rDate = format.parse(rhs);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lDate == null || rDate == null ? 0 : lDate.compareTo(rDate);
    }
}
