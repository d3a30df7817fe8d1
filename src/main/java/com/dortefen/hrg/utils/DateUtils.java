/*
 * Formats timestamps in the device's default locale and time zone. The closer the time is to now,
 * the shorter the pattern.
 */
package com.dortefen.hrg.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    public static String timestampToDateStr(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 会话时间：今天 HH:mm，昨天 "昨天 HH:mm"，今年 MM-dd，更早 yyyy-MM-dd
     */
    public static String formatConversationDate(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        boolean sameYear = now.get(Calendar.YEAR) == time.get(Calendar.YEAR);
        // Matching day of year alone would also accept the same date in another year, so it is
        // only used together with sameYear.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (sameYear && dayDiff == 0) {
            return timestampToDateStr(timestamp, "HH:mm");
        }
        // Yesterday is found by rolling a calendar back one day. That way a time on 31 December
        // still counts as yesterday when today is 1 January, which a dayDiff of 1 would miss.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + timestampToDateStr(timestamp, "HH:mm");
        }
        // Any other time in this year lands here, later ones included.
        if (sameYear) {
            return timestampToDateStr(timestamp, "MM-dd");
        }
        return timestampToDateStr(timestamp, "yyyy-MM-dd");
    }
}
