/*
 * Formats the current local time as digit strings and longs in three forms: yyyyMMddHHmmss, the
 * same with milliseconds, and yyyyMMdd. It also derives day values and elapsed hours from them.
 * SimpleDateFormat is not thread-safe, so every method that touches a shared formatter is
 * synchronized on the class.
 */
package com.dortefen.zlog.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private static final SimpleDateFormat FORMAT_CUR_TIME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_CUR_TIME_MS = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_CUR_DAY = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * Returns the 14-digit timestamp as a long, or -1 if parsing it fails.
     */
    public static long getCurTime() {
        long curTime = -1;
        try {
            curTime = Long.parseLong(getCurTimeStr());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curTime;
    }

    public static synchronized String getCurTimeMsStr() {
        return FORMAT_CUR_TIME_MS.format(new Date());
    }

    /**
     * @return yyyyMMddHHmmss
     */
    public static synchronized String getCurTimeStr() {
        return FORMAT_CUR_TIME.format(new Date());
    }

    public static synchronized String getTodayStr() {
        return FORMAT_CUR_DAY.format(new Date());
    }

    /**
     * Returns today as an 8-digit yyyyMMdd long, or -1 if parsing fails.
     */
    public static long getToday() {
        long today = -1;
        try {
            today = Long.parseLong(getTodayStr());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return today;
    }

    public static String formatDayStr(long dateData) {
        // Dividing by 1,000,000 drops the last six digits (HHmmss) of a 14-digit timestamp,
        // leaving its 8-digit yyyyMMdd day.
        return "" + (dateData / (100 * 100 * 100));
    }

    public static long formatDay(long dateData) {
        return dateData / (100 * 100 * 100);
    }

    /**
     * True only when the day part of a yyyyMMddHHmmss value matches today's yyyyMMdd string.
     */
    public static boolean isToday(long dateData) {
        long formatDay = dateData / (100 * 100 * 100);
        return TextUtils.equals(getTodayStr(), "" + formatDay);
    }

    /**
     * Parses a yyyyMMdd string as local midnight and returns whole hours from then to now; returns
     * null for empty or unparsable input.
     */
    public static synchronized Integer countDateHours(String formatDateStr) {
        if (TextUtils.isEmpty(formatDateStr))
            return null;
        try {
            Date date = FORMAT_CUR_DAY.parse(formatDateStr);
            return countTimeMillisHours(date.getTime(), System.currentTimeMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Integer division truncates: 5,399,999 ms gives 1 and 7,200,000 gives 2. A negative start, a
     * non-positive end, or an end not after start gives 0.
     */
    public static int countTimeMillisHours(long start, long end) {
        if (start < 0 || end <= 0 || end <= start) {
            return 0;
        }
        return (int) ((end - start) / (60 * 60 * 1000));
    }
}
