/*
 * Formats second counts and timestamps into short strings for chat screens. secondsToChatTime and
 * getCallDuration both turn a second count into zero-padded clock text. getChatItemTime picks a
 * relative or dated label by comparing a timestamp with local midnight, and dayBegin truncates a
 * Date to its local midnight. Every method is static, keeps no state and builds its own Calendar
 * or SimpleDateFormat per call, so calls need no order.
 */
package com.midavik.android.m.c.im.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Splits the total into hours, minutes and seconds and pads minutes and seconds to two digits;
     * hours appear only when non-zero and are padded only below 10. Example: 3725 gives second 5,
     * temp 62, minute 2, hour 1, so the hour<10, minute<10, second<10 branch returns "01:02:05";
     * 125 gives "02:05"; 36000 gives "10:00:00".
     */
    public static String secondsToChatTime(int seconds) {
        String time = "";
        int temp = 0;
        StringBuffer sb = new StringBuffer();
        int second = seconds % 60;
        temp = seconds / 60;
        int minute = temp % 60;
        int hour = temp / 60;

        if (hour == 0) {
            if (minute < 10) {
                if (second >= 10) {
                    time = sb.append("0").append(minute).append(":").append(second).toString();
                } else {
                    time = sb.append("0").append(minute).append(":").append("0").append(second).toString();
                }
            } else {
                if (second >= 10) {
                    time = sb.append(minute).append(":").append(second).toString();
                } else {
                    time = sb.append(minute).append(":").append("0").append(second).toString();
                }
            }
        } else if (hour < 10) {
            if (minute < 10) {
                if (second < 10) {
                    return "0" + hour + ":0" + minute + ":0" + second;
                }
                time = sb.append("0").append(hour).append(":0").append(minute).append(":").append(second).toString();
            } else {
                if (second >= 10) {
                    return "0" + hour + ":" + minute + ":" + second;
                } else {
                    time = sb.append("0").append(hour).append(":").append(minute).append(":0").append(second).toString();
                }
            }
        } else {
            if (minute < 10) {
                if (second >= 10) {
                    time = sb.append(hour).append(":0").append(minute).append(":").append(second).toString();
                } else {
                    time = sb.append(hour).append(":0").append(minute).append(":0").append(second).toString();
                }
            } else {
                if (second >= 10) {
                    time = sb.append(hour).append(":").append(minute).append(":").append(second).toString();
                } else {
                    time = sb.append(hour).append(":").append(minute).append(":0").append(second).toString();
                }
            }
        }

        return time;
    }


    /**
     * IM会话列表时间显示规则
     * 1、当天时间显示为时:分,例如：12:06
     * 2、昨天的时间显示为：昨天时:分
     * 3、前天的时间显示为：前天时:分
     * 4、今年更早的时间显示为：月-日 时:分
     * 5、其他时间显示为 年-月-日 时:分
     */
    public static String getChatItemTime(long timestamp) {

        String pattern;

        // The time-of-day fields of todayCal are cleared below, so the "today" cutoff is
        // 00:00:00.000 of the current day.
        Calendar messageCal = Calendar.getInstance();
        messageCal.setTimeInMillis(timestamp);

        Calendar todayCal = Calendar.getInstance();
        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.SECOND, 0);
        todayCal.set(Calendar.MILLISECOND, 0);

        // Only the minute is zero-padded; the hour is printed as is, so 9:05 in the morning shows
        // as "9:05".
        int minute = messageCal.get(Calendar.MINUTE);
        String strMinute;

        if (minute >= 10) {
            strMinute = String.valueOf(minute);
        } else {
            strMinute = "0" + minute;
        }

        //如果大于当天00:00  显示具体的时间
        if (messageCal.getTimeInMillis() > todayCal.getTimeInMillis()) {
            // The test is strictly after midnight, so a message stamped exactly 00:00:00.000 today
            // falls through to the yesterday label.
            return messageCal.get(Calendar.HOUR_OF_DAY) + ":" + strMinute;
        }

        //如果大于昨天00:00  显示昨天+具体时间
        if (messageCal.getTimeInMillis() > todayCal.getTimeInMillis() - 24 * 60 * 60 * 1000) {
            return "昨天" + messageCal.get(Calendar.HOUR_OF_DAY) + ":" + strMinute;
        }

        //如果大于前天00:00  显示前天+具体时间
        if (messageCal.getTimeInMillis() > todayCal.getTimeInMillis() - 24 * 60 * 60 * 1000 * 2) {
            return "前天" + messageCal.get(Calendar.HOUR_OF_DAY) + ":" + strMinute;
        }
        //今年的显示 MM-dd HH:mm
        if (messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            //显示年 yyyy-MM-dd HH:mm
            pattern = "yyyy-MM-dd HH:mm";
        }

        SimpleDateFormat formatDate = new SimpleDateFormat(pattern, new Locale("CHINESE", "CHINA"));
        return formatDate.format(messageCal.getTime());
    }


    // 获取明天所在的月份
    public static String getCurrentMonthAndDay() {
        String currentMonthAndDay;
        SimpleDateFormat mCurrentMonthAndDay = new SimpleDateFormat("MM", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        //.将当前日期增加一天
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Pattern "MM" keeps only the two-digit month of the day after today, so on the last day
        // of a month the result is already the next month; for example, on 31 January it returns
        // "02".
        currentMonthAndDay = mCurrentMonthAndDay.format(c.getTime());
        if (TextUtils.isEmpty(currentMonthAndDay)) {
            currentMonthAndDay = "";
        }
        return currentMonthAndDay;
    }


    // 获取明天所在的月份
    public static String getCurrentMonth() {
        String currentMonth;
        SimpleDateFormat mCurrentMonth = new SimpleDateFormat("MM", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        //.将当前日期增加一天
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Same computation as getCurrentMonthAndDay: the month of tomorrow, two digits.
        currentMonth = mCurrentMonth.format(c.getTime());
        if (TextUtils.isEmpty(currentMonth)) {
            currentMonth = "";
        }
        return currentMonth;
    }


    /**
     * Returns end minus start as plain decimal text with no unit conversion; a start later than
     * the end gives a negative number.
     */
    public static String diffTime(long startTime, long endTime) {
        long time = endTime - startTime;

        return String.valueOf(time);
    }

    /**
     * Returns a new Date at 00:00:00.000 of the same day in the default time zone; null in gives
     * null out.
     */
    public static Date dayBegin(Date date) {
        if (date == null) {
            return null;
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            date = c.getTime();
            return date;
        }
    }

    /**
     * 通过秒数生成通话时间字符串
     * @param num 秒数
     * @return 时间字符串
     */
    public static String getCallDuration(int num) {
        String timeStr;
        int hour;
        int minute;
        int second;
        // Up to 59 seconds gives "00:ss", below an hour gives "mm:ss", and otherwise gives
        // "hh:mm:ss". Example: 3725 gives minute 62 and second 5, then hour 1 and minute 2, so
        // "01:02:05"; 75 gives "01:15".
        if (num <= 59) {
            timeStr = "00:" + fillZero(num);
        } else {
            minute = num / 60;
            second = num % 60;
            if (minute <= 59) {
                timeStr = fillZero(minute) + ":" + fillZero(second);
            } else {
                hour = minute / 60;
                minute = minute % 60;
                timeStr = fillZero(hour) + ":" + fillZero(minute) + ":" + fillZero(second);
            }
        }

        return timeStr;
    }

    /**
     * 数字不足两位添0
     * @param num 数字
     * @return 字符串
     */
    private static String fillZero(int num) {
        // Only values above 9 are returned without a leading zero.
        if (num <= 9) {
            return "0" + num;
        } else {
            return num + "";
        }
    }
}
