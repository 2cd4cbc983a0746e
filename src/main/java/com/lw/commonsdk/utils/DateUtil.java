/*
 * Converts epoch-millisecond times to local-time strings and day boundaries, and second counts to
 * clock-style strings. The day-based methods share getHourTime, which snaps a time to local
 * midnight in the default zone, so isToday and the day intervals compare midnights rather than raw
 * milliseconds. Dates are formatted in the default locale and durations in a fixed English locale,
 * so the digits stay ASCII.
 */
package com.lw.commonsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** 1 "MM/dd HH:mm", 5 "yyyy/MM/dd", 6 "HH:mm", 10 "yyyy/MM/dd HH:mm". */
    public static String format(long time, int type) {
        String pattern;
        switch (type) {
            case 1:
                pattern = "MM/dd HH:mm";
                break;
            case 5:
                pattern = "yyyy/MM/dd";
                break;
            case 6:
                pattern = "HH:mm";
                break;
            // Any type other than 1, 5 and 6 falls through to this pattern, not just 10.
            default:
                pattern = "yyyy/MM/dd HH:mm";
                break;
        }
        // Formats in the default time zone and locale. A new formatter is built on each call, so
        // no SimpleDateFormat state is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** The given hour (0-24) of the day that holds time. */
    public static long getHourTime(long time, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The time is cleared to midnight before hours are added. So 15:42 with hour 8 gives
        // 08:00:00.000 the same day, and hour 24 rolls over to the next midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTimeInMillis();
    }

    public static boolean isToday(long time) {
        return getHourTime(time, 0) == getHourTime(System.currentTimeMillis(), 0);
    }

    /** Whole calendar days from the day of start to the day of end. */
    public static int getDaysInterval(long start, long end) {
        return (int) getDaysIntervalCycle(start, end);
    }

    public static long getDaysIntervalCycle(long start, long end) {
        // Rounding absorbs the 23- or 25-hour days at daylight-saving changes: 23 h / 24 h = 0.96
        // rounds to 1. Start 23:00 Monday and end 01:00 Tuesday give 1, and an end before the
        // start gives a negative count.
        return Math.round((getHourTime(end, 0) - getHourTime(start, 0)) / (double) DAY);
    }

    /** The alarm's hour and minute on today's date, seconds cleared. */
    public static long getAlarmTimeStamp2(long time) {
        Calendar alarm = Calendar.getInstance();
        alarm.setTimeInMillis(time);
        // A fresh Calendar holds the current date, so only the hour and minute are taken from
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, alarm.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, alarm.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Offset of the default time zone from UTC in whole hours. */
    public static int getZoneTime() {
        // Integer division truncates toward zero: UTC+5:30 gives 5 and UTC-3:30 gives -3. The
        // offset is taken for the current instant, so daylight saving is included.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** Pace in seconds as 5'30''. */
    public static String getMinuteSecond(long seconds) {
        // Minutes are not capped at 59: 3700 seconds gives 61'40''.
        return String.format(Locale.ENGLISH, "%d'%02d''", seconds / 60, seconds % 60);
    }

    public static String getOnSecond(long seconds) {
        // 3725 seconds gives 01:02:05. The hours field widens past two digits beyond 99.
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String getHourMinuteSecond3(long seconds) {
        return getOnSecond(seconds);
    }
}
