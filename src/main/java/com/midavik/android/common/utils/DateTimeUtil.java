/*
 * Converts between date strings, Date and Calendar objects, and epoch values, and turns timestamps
 * into display labels for lists, messages, greetings, ages and work experience. Each parse or
 * format call builds its own SimpleDateFormat, so no formatter instance is shared between calls.
 * Two units are in play: string timestamps are seconds since the epoch and are multiplied by 1000,
 * while most long values are milliseconds. The year-month pattern DATE_FORMAT_2 links date2Stamp,
 * stamp2Date, getYM, createTimestamp and the start/end checks. NOW marks an open-ended date:
 * date2Stamp maps it to -1, and stamp2Date maps -1 back to NOW.
 */
package com.midavik.android.common.utils;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取系统时间类
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_FORMAT_2 = "yyyy年MM月";
    private static final String DATE_FORMAT_3 = "MM-dd";
    private static final String DATE_FORMAT_4 = "HH:mm";
    public static final String NOW = "至今";
    /**
     * Upper bound in milliseconds; stamp2Date shows any value at or above it, or below zero, as
     * NOW instead of a year and month.
     */
    public static final long MAX_TIME = 4000000000000L;
    private static final String NO_WORK_EXPERIENCE = "暂无经验";

    /**
     * Not final, so reassigning it changes the pattern used by every overload that falls back to
     * the default format.
     */
    public static String DEFAULTFORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 获取系统时间，格式为："yyyy-MM-dd HH:mm:ss"
     *
     * @return String
     */
    public static String getCurDateTime() {
        return getCurDateTime(DEFAULTFORMAT);
    }

    /**
     * A null input returns null instead of throwing; an unparseable string still throws
     * ParseException.
     */
    public static Date parseDate(String dateString) throws ParseException {
        if (dateString == null) {
            return null;
        }
        DateFormat df = new SimpleDateFormat(DATE_FORMAT);
        return df.parse(dateString);
    }

    public static Date parseDateYear(String dateString) throws ParseException {
        if (dateString == null) {
            return null;
        }
        DateFormat df = new SimpleDateFormat(DATE_FORMAT_2);
        return df.parse(dateString);
    }

    public static Date parseDate(String dateString, String format) throws ParseException {
        if (dateString == null) {
            return null;
        }
        DateFormat df = new SimpleDateFormat(format);
        return df.parse(dateString);
    }

    /**
     * A null date yields an empty string, so callers can concatenate the result without a null
     * check.
     */
    public static String formatDate(Date date, String format) {
        String result = "";
        if (date == null) {
            return result;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        result = formatCalendar(c, format);
        return result;
    }

    public static String formatDate(Date date) {
        return formatDate(date, DEFAULTFORMAT);
    }

    /**
     * Unlike parseDate, there is no null guard here, and the Calendar returned is in the default
     * time zone.
     */
    public static Calendar parseString(String datastring, String format) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat(format);
        Date date = df.parse(datastring);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public static String convertDateTimeStrFormat(String time, String srcFormat, String destFormat) throws ParseException {
        Calendar cal = parseString(time, srcFormat);
        return formatCalendar(cal, destFormat);
    }

    public static Calendar parseString(String datastring) throws ParseException {
        return parseString(datastring, DEFAULTFORMAT);
    }

    /**
     * Current time in whole seconds since the epoch, truncated by the integer division and then
     * narrowed to int.
     */
    public static int getData() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 获取系统时间
     *
     * @return String
     */
    public static String getCurDateTime(String format) {
        return formatCalendar(Calendar.getInstance(), format);
    }

    /**
     * 根据传入的日历 和格式返回格式化时间，如果想要特定的时间格式可以另外增加方法处理
     *
     * @param calendar
     * @return
     */
    public static String formatCalendar(Calendar calendar) {
        return formatCalendar(calendar, DEFAULTFORMAT);
    }

    /**
     * 根据传入的日历 和格式返回格式化时间，如果想要特定的时间格式可以另外增加方法处理
     *
     * @param calendar
     * @param format
     * @return
     */
    public static String formatCalendar(Calendar calendar, String format) {

        return new SimpleDateFormat(format).format(calendar.getTime());
    }

    /**
     * The argument is a seconds timestamp as digits; it is scaled to milliseconds and formatted as
     * yyyy-MM-dd. An empty string yields "", and non-numeric text throws NumberFormatException
     * from Long.parseLong.
     */
    public static String getDate(String timestamp) {
        String timeString;
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        if (!StrUtil.isEmpty(timestamp))
            timeString = format.format(new Date(Long.parseLong(timestamp) * 1000L));
        else
            timeString = "";

        return timeString;
    }

    public static String getDate(Long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }

    /**
     * Formats milliseconds as year and month, then strips one leading zero from the month.
     * Example: a time in September 2017 first becomes "2017年09月", the month part "09" starts with
     * '0', and the result is "2017年9月"; a December time stays "12".
     */
    public static String getYM(Long time) {
        String timeString;
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_2);
        timeString = format.format(new Date(time));

        String[] split = timeString.split("年");
        String[] strings = split[1].split("月");
        char c = strings[0].charAt(0);
        String mouth = strings[0];
        if (String.valueOf(c).equals("0")) {
            mouth = mouth.replaceFirst("0", "");
        }
        return split[0] + "年" + mouth + "月";
    }

    /**
     * Yields three parts (year, month, day) for a non-empty timestamp. An empty input gives a
     * single empty element, so getMonth and getDay would index past its end.
     */
    public static String[] getStringArray(String timestamp) {
        return getDate(timestamp).split("-");
    }

    public static String getYear(String timestamp) {
        return getStringArray(timestamp)[0];
    }

    public static String getMonth(String timestamp) {
        return getStringArray(timestamp)[1];
    }

    public static String getDay(String timestamp) {
        return getStringArray(timestamp)[2];
    }

    /**
     * 获得时间串
     *
     * @param timestamp
     * @return
     */
    public static String getTime(String timestamp) {

        Date mDate = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeString = "";

        Pattern pattern = Pattern.compile("^[0-9]+$");

        Matcher match = pattern.matcher(timestamp);

        if (match.matches()) {
            timeString = format.format(new Date(Long.parseLong(timestamp) * 1000L));
        }

        if (timeString == null || "".equals(timeString)) {
            return "";
        }

        try {
            mDate = format.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal_source = Calendar.getInstance();

        //今天零点
        Calendar cal_1 = Calendar.getInstance();
        cal_1.set(Calendar.YEAR, cal_source.get(Calendar.YEAR));
        cal_1.set(Calendar.MONTH, cal_source.get(Calendar.MONTH));
        cal_1.set(Calendar.DAY_OF_MONTH, cal_source.get(Calendar.DAY_OF_MONTH));
        cal_1.set(Calendar.HOUR_OF_DAY, 00);
        cal_1.set(Calendar.MINUTE, 00);
        cal_1.set(Calendar.SECOND, 00);

        //昨天零点
        Calendar cal_2 = Calendar.getInstance();
        cal_2.set(Calendar.YEAR, cal_source.get(Calendar.YEAR));
        cal_2.set(Calendar.MONTH, cal_source.get(Calendar.MONTH));
        // Day 0 or below rolls back into the previous month, because Calendar is lenient by
        // default, so the 1st of a month still gives the last day of the month before.
        cal_2.set(Calendar.DAY_OF_MONTH, cal_source.get(Calendar.DAY_OF_MONTH) - 1);
        cal_2.set(Calendar.HOUR_OF_DAY, 00);
        cal_2.set(Calendar.MINUTE, 00);
        cal_2.set(Calendar.SECOND, 00);

        //一年前
        Calendar cal_3 = Calendar.getInstance();
        // One year before today's midnight; this is the boundary between the month-day form and
        // the full-date form.
        cal_3.setTimeInMillis(cal_1.getTimeInMillis());
        cal_3.add(Calendar.YEAR, -1);

        cal_source.setTime(mDate);

        // Buckets: after today's midnight gives the today label, between the two midnights gives
        // yesterday, within the last year gives MM-dd, and anything older gives yyyy-MM-dd through
        // getDate.
        if (cal_source.after(cal_1)) {
            timeString = "今天";
        } else if (cal_source.before(cal_1) && cal_source.after(cal_2)) {
            timeString = "昨天";
        } else if (cal_source.before(cal_2) && cal_source.after(cal_3)) {
            timeString = getTypeTime(timestamp, DATE_FORMAT_3);
        } else {
            timeString = getDate(timestamp);
        }

        return timeString;

    }

    /**
     * IM消息 时间处理(今天、昨天、星期 月/日 年/月/日)
     *
     * @param time
     * @return
     */
    public static String getIMTime(long time) {
        String timeString = null;

        //今天
        Calendar todayCal = Calendar.getInstance();
        Calendar calToday = Calendar.getInstance();
        calToday.set(Calendar.YEAR, todayCal.get(Calendar.YEAR));
        calToday.set(Calendar.MONTH, todayCal.get(Calendar.MONTH));
        calToday.set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH));
        calToday.set(Calendar.HOUR_OF_DAY, 00);
        calToday.set(Calendar.MINUTE, 00);
        calToday.set(Calendar.SECOND, 00);
        //昨天
        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.setTimeInMillis(calToday.getTimeInMillis());
        // Yesterday, week and year boundaries are all derived from today's midnight with add, so
        // month and year rollovers are handled by Calendar.
        yesterdayCal.add(Calendar.DAY_OF_MONTH, -1);
        //一周前
        Calendar weekDayCal = Calendar.getInstance();
        weekDayCal.setTimeInMillis(calToday.getTimeInMillis());
        weekDayCal.add(Calendar.DAY_OF_MONTH, -7);
        //一年前
        Calendar yearDayCal = Calendar.getInstance();
        yearDayCal.setTimeInMillis(calToday.getTimeInMillis());
        yearDayCal.add(Calendar.YEAR, -1);

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(time);

        //今日 HH:MM
        if (targetCal.after(calToday)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = new Date(targetCal.getTimeInMillis());
            timeString = sdf.format(date);
        }
        //昨天
        else if (targetCal.before(calToday) && targetCal.after(yesterdayCal)) {
            timeString = "昨天";
        }
        //一周内 星期
        else if (targetCal.before(yesterdayCal) && targetCal.after(weekDayCal)) {
            String day = "一";
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Example: a Wednesday
            // gives 4, which maps to "三", and the label becomes "星期三".
            switch (targetCal.get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    day = "天";
                    break;
                case 2:
                    day = "一";
                    break;
                case 3:
                    day = "二";
                    break;
                case 4:
                    day = "三";
                    break;
                case 5:
                    day = "四";
                    break;
                case 6:
                    day = "五";
                    break;
                case 7:
                    day = "六";
                    break;
            }
            timeString = "星期" + day;
        }
        //一周 月/日
        else if (targetCal.before(weekDayCal) && targetCal.after(yearDayCal)) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            Date date = new Date(targetCal.getTimeInMillis());
            timeString = sdf.format(date);
        }
        //年/月/日
        else if (targetCal.before(yearDayCal)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date date = new Date(targetCal.getTimeInMillis());
            timeString = sdf.format(date);
        }
        return timeString;
    }

    /**
     * 获得时间串  职位列表页时间换算
     *
     * 今天内的职位   显示职位更新的时分   例如:17:15
     * 一年内一天以上的职位   昨天  例如:昨天
     * 一年内更多的职位     月-日   例如:12-21
     * 一年以上的职位       年-月-日  例如：2016-12-21
     *
     * @param timestamp
     * @return
     */
    public static String getTimejobList(String timestamp) {

        Date mDate = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeString = "";

        Pattern pattern = Pattern.compile("^[0-9]+$");

        Matcher match = pattern.matcher(timestamp);

        if (match.matches()) {
            timeString = format.format(new Date(Long.parseLong(timestamp) * 1000L));
        }

        if (timeString == null || "".equals(timeString)) {
            return "";
        }

        try {
            mDate = format.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal_source = Calendar.getInstance();

        //今天零点
        Calendar cal_1 = Calendar.getInstance();
        cal_1.set(Calendar.YEAR, cal_source.get(Calendar.YEAR));
        cal_1.set(Calendar.MONTH, cal_source.get(Calendar.MONTH));
        cal_1.set(Calendar.DAY_OF_MONTH, cal_source.get(Calendar.DAY_OF_MONTH));
        cal_1.set(Calendar.HOUR_OF_DAY, 00);
        cal_1.set(Calendar.MINUTE, 00);
        cal_1.set(Calendar.SECOND, 00);

        Calendar cal_2 = Calendar.getInstance();
        // Yesterday's midnight is taken by subtracting a day from today's midnight, rather than by
        // setting the day field as getTime does.
        cal_2.setTimeInMillis(cal_1.getTimeInMillis());
        cal_2.add(Calendar.DAY_OF_MONTH, -1);
        //一年前
        Calendar yearDayCal = Calendar.getInstance();
        yearDayCal.setTimeInMillis(cal_1.getTimeInMillis());
        yearDayCal.add(Calendar.YEAR, -1);

        cal_source.setTime(mDate);

        if (cal_source.after(cal_1)) {
            timeString = getTypeTime(timestamp, DATE_FORMAT_4);
        } else if (cal_source.before(cal_1) && cal_source.after(cal_2)) {
            timeString = "昨天";
        } else if (cal_source.before(cal_2) && cal_source.after(yearDayCal)) {
            timeString = getTypeTime(timestamp, DATE_FORMAT_3);
        } else {
            timeString = getDate(timestamp);
        }

        return timeString;

    }

    /**
     * Formats a seconds timestamp with any pattern; an empty timestamp gives "" and non-numeric
     * text throws NumberFormatException.
     */
    public static String getTypeTime(String timestamp, String type) {
        String timeString = null;
        SimpleDateFormat format = new SimpleDateFormat(type);
        if (!StrUtil.isEmpty(timestamp))
            timeString = format.format(new Date(Long.parseLong(timestamp) * 1000L));
        else
            timeString = "";

        return timeString;
    }

    /**
     * Parses year-month text to the first day of that month at local midnight and returns seconds
     * as a string. Example: "2017年09月" gives the epoch milliseconds divided by 1000. If parsing
     * fails, the result is "".
     */
    public static String createTimestamp(String date) {
        String timestamp = "";
        try {
            timestamp = new SimpleDateFormat(DATE_FORMAT_2).parse(date).getTime() / 1000 + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 早上好
     * <p>
     * 0. 现在的时间大于等于0点  并且小于6.  显示晚上好
     * 1. 现在的时间大于等于6点  并且小于12点.        显示早上好
     * 2. 现在的时间大于等于12点   并且小于18点.       显示下午好
     * 3. 现在的时间大于等于18   并且小于0点.        显示晚上好
     *
     * @return
     */
    public static String getTodayState() {

        Calendar calNow = Calendar.getInstance();

        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.YEAR, calNow.get(Calendar.YEAR));
        cal1.set(Calendar.MONTH, calNow.get(Calendar.MONTH));
        cal1.set(Calendar.DAY_OF_MONTH, calNow.get(Calendar.DAY_OF_MONTH));
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);

        Calendar cal1Right = Calendar.getInstance();
        cal1Right.set(Calendar.YEAR, calNow.get(Calendar.YEAR));
        cal1Right.set(Calendar.MONTH, calNow.get(Calendar.MONTH));
        cal1Right.set(Calendar.DAY_OF_MONTH, calNow.get(Calendar.DAY_OF_MONTH));
        cal1Right.set(Calendar.HOUR_OF_DAY, 24);
        cal1Right.set(Calendar.MINUTE, 0);
        cal1Right.set(Calendar.SECOND, 0);


        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.YEAR, calNow.get(Calendar.YEAR));
        cal2.set(Calendar.MONTH, calNow.get(Calendar.MONTH));
        cal2.set(Calendar.DAY_OF_MONTH, calNow.get(Calendar.DAY_OF_MONTH));
        cal2.set(Calendar.HOUR_OF_DAY, 6);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);

        cal2.set(Calendar.YEAR, calNow.get(Calendar.YEAR));
        cal2.set(Calendar.MONTH, calNow.get(Calendar.MONTH));
        cal2.set(Calendar.DAY_OF_MONTH, calNow.get(Calendar.DAY_OF_MONTH));
        cal2.set(Calendar.HOUR_OF_DAY, 6);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);


        Calendar cal3 = Calendar.getInstance();
        cal3.set(Calendar.YEAR, calNow.get(Calendar.YEAR));
        cal3.set(Calendar.MONTH, calNow.get(Calendar.MONTH));
        cal3.set(Calendar.DAY_OF_MONTH, calNow.get(Calendar.DAY_OF_MONTH));
        cal3.set(Calendar.HOUR_OF_DAY, 12);
        cal3.set(Calendar.MINUTE, 0);
        cal3.set(Calendar.SECOND, 0);

        Calendar cal4 = Calendar.getInstance();
        cal4.set(Calendar.YEAR, calNow.get(Calendar.YEAR));
        cal4.set(Calendar.MONTH, calNow.get(Calendar.MONTH));
        cal4.set(Calendar.DAY_OF_MONTH, calNow.get(Calendar.DAY_OF_MONTH));
        cal4.set(Calendar.HOUR_OF_DAY, 18);
        cal4.set(Calendar.MINUTE, 0);
        cal4.set(Calendar.SECOND, 0);

        if (calNow.after(cal2) && calNow.before(cal3)) {
            return "早上好";
        } else if (calNow.after(cal3) && calNow.before(cal4)) {
            return "下午好";
        } else if (calNow.after(cal4) && calNow.before(cal1Right) || calNow.after(cal1) && calNow.before(cal2)) {
            return "晚上好";
        }

        return null;
    }


    /**
     * 将日期格式转成时间戳
     *
     * @param time
     * @return
     */
    public static long date2Stamp(String time) {
        long timestamp = 0;
        if (!TextUtils.isEmpty(time)) {
            if (NOW.equals(time)) {
                timestamp = -1;
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_2);
                Date date;
                try {
                    date = sdf.parse(time);
                    timestamp = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return timestamp;
    }

    //将时间戳转为date
    public static String stamp2Date(long time) {
        String timeString = null;
        if (time < MAX_TIME && time >= 0) {
            timeString = getYM(time);
        } else {
            timeString = DateTimeUtil.NOW;
        }
        return timeString;
    }

    /**
     * 工作经验 年份转换成经验
     *
     * @param birthWorkYear
     * @return
     */
    public static String getYearExperience(String birthWorkYear) {
        String resultStr = NO_WORK_EXPERIENCE;
        if (!TextUtils.isEmpty(birthWorkYear) && !birthWorkYear.equals("暂无经验") && birthWorkYear.contains("年")) {
            String year = birthWorkYear.substring(0, birthWorkYear.indexOf("年"));
            int experienceYear =  new Date().getYear() + 1900 - Integer.parseInt(year) ;
            if (experienceYear <= 0) {
                resultStr = "一年以下经验";
            } else {
                resultStr = experienceYear +  "年经验";
            }
        }
        return resultStr;
    }

    /**
     *         将日期格式转成时间戳   （增加传入格式）
     *
     *         @param time
     *         @return
     */
    public static long date2Stamp(@NonNull String time,@NonNull String format){
        long timestamp = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date;
        try {
            date = sdf.parse(time);
            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtil.e("error","日期格式转换异常");
            timestamp = -1;
        }
        return timestamp;
    }

    /**
     * Passes (returns true) when either date is empty, or when isCheck is set and the end is NOW.
     * Otherwise it compares the two year-month strings: isLaster allows equal dates, and without
     * it the start must be strictly earlier.
     */
    public static boolean checkStartEndDate(@Nullable String startTime, @Nullable String cancleTime
            , boolean isCheck, boolean isLaster) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(cancleTime)) {
            return true;
        }

        if (isCheck) {
            if (TextUtils.equals(NOW, cancleTime)) {
                return true;
            }
        }

        return checkStartEndDate(startTime, cancleTime, isLaster);
    }

    /**
     * Passes when either value is empty or, with isCheck, when the work value is the no-experience
     * marker. Otherwise the birth year-month must be strictly earlier than the work year-month.
     */
    public static boolean checkBirthWorkDate(@NonNull String birthTime, @NonNull String workTime, boolean isCheck){
        if (TextUtils.isEmpty(birthTime) || TextUtils.isEmpty(workTime)) {
            return true;
        }

        if (isCheck) {
            if (TextUtils.equals(NO_WORK_EXPERIENCE, workTime)) {
                return true;
            }
        }

        return checkStartEndDate(birthTime, workTime, false);
    }

    /**
     * Always returns a list. An empty input gives the current year and month, with 1 added because
     * Calendar.MONTH counts from 0. NOW gives NOW twice. Otherwise the text is split on the year
     * character: "2017年09月" gives "2017年" and "09月", and text without that character gives an
     * empty list.
     */
    public static @NonNull List<String> getYearAndMonth(@Nullable String time) {
        List<String> resultlist = new ArrayList<>();
        if (TextUtils.isEmpty(time)) {
            resultlist.add(Calendar.getInstance().get(Calendar.YEAR) + "年");
            resultlist.add((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
        } else if (TextUtils.equals(DateTimeUtil.NOW, time)) {
            resultlist.add(DateTimeUtil.NOW);
            resultlist.add(DateTimeUtil.NOW);
        } else {
            String[] split = time.split("年");
            if (split.length > 1) {
                resultlist.add(split[0] + "年");
                resultlist.add(split[1]);
            }
        }
        return resultlist;
    }

    /**
     * 将文本的年月转换成数字的  例如 2017年09月   ----> 2017.09  --->最后返回这个值
     *                      2017年06月   ----> 2017.06
     *
     *                      "暂无经验"  返回 -1
     * @param date
     * @return
     */
    public static @NonNull String date2UploadDate(@NonNull String date) {
        String stringNum = "-1";
        // Both the year and month characters must be present; anything else, including the
        // no-experience marker, stays "-1".
        if (!TextUtils.equals(date, NO_WORK_EXPERIENCE) && date.contains("年")
                && date.contains("月")) {
            stringNum = date.replace("年", ".").replace("月", "");
        }

        return stringNum;
    }

    /**
     * Takes birth time in milliseconds and subtracts calendar years only, ignoring month and day.
     * Example: a December 2000 birth checked in January 2020 gives "20岁". Zero or negative input
     * returns "".
     */
    public static @NonNull String getAge(long birth){
        if(birth <= 0){
            return "";
        }else{
            Calendar now = Calendar.getInstance();

            Calendar birthCal = Calendar.getInstance();
            Date date = new Date(birth);
            birthCal.setTime(date);

            return (now.get(Calendar.YEAR)-birthCal.get(Calendar.YEAR)) + "岁";
        }

    }

    /**
     * Both strings are parsed with DATE_FORMAT_2 through the two-argument date2Stamp, so a value
     * it cannot parse counts as -1 in the comparison.
     */
    public static boolean checkStartEndDate(@NonNull String startTime, @NonNull String endTime, boolean isLaster) {
        boolean isPass = true;
        if (isLaster) {
            long sTime = date2Stamp(startTime, DATE_FORMAT_2);
            long eTime = date2Stamp(endTime, DATE_FORMAT_2);
            isPass = sTime <= eTime;
        } else {
            isPass = date2Stamp(startTime, DATE_FORMAT_2) < date2Stamp(endTime, DATE_FORMAT_2) ;
        }
        return isPass;
    }
}
