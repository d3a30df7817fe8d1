/*
 * Builds picker builders for resume fields and fills in a default selection index when the caller
 * passes an "unset" marker. Year bounds come from getSysYear, so they move with the current year.
 * Some defaults are derived from a birth year or an education start year.
 */
package com.midavik.android.m.c.resume.utils;

import com.midavik.android.m.c.resume.config.EduPickerBuilder;
import com.midavik.android.m.c.resume.config.SalaryPickerBuilder;
import com.midavik.android.m.c.resume.config.TimePickerBuilder;
import com.midavik.android.m.c.resume.config.WorkStatePickerBuilder;

import java.util.Calendar;

public class ResumePickerDataUtils {
    /**
     * Here 0 counts as unset, so a stored index of 0 becomes 42, and a month index of 0 becomes 6.
     */
    public static TimePickerBuilder birthBuilder(int indexTime1, int indexTime2) {
        if(indexTime1 == 0){
            indexTime1 = 42;
        }
        if(indexTime2 == 0){
            indexTime2 = 6;
        }
        // The current year minus 65 and minus 16 are passed, followed by 1 and 12.
        return new TimePickerBuilder("出生年月", getSysYear() - 65 , getSysYear() - 16, 1, 12, indexTime1, indexTime2);
    }

    /**
     * -1 marks an unset index. With no birth year the default is 50. Otherwise age = current year
     * − birthYear − 22, so a birth year 30 years back gives 8 and index 43, and a negative age
     * gives 51.
     */
    public static TimePickerBuilder workTimeBuilder(int indexTime1, int indexTime2, int birthYear) {
        if(indexTime1 == -1){
            if(birthYear == 0){
                indexTime1 = 50;
            }else {
                int age = getSysYear() - birthYear - 22;
                if (age < 0) {
                    indexTime1 = 51;
                } else {
                    indexTime1 = 51 - age;
                }
            }
        }
        if(indexTime2 == -1){
            indexTime2 = 6;
        }
        return new TimePickerBuilder("开始工作时间", getSysYear() - 51, getSysYear(), 1, 12, indexTime1, indexTime2);
    }

    /**
     * Unlike workTimeBuilder, 0 rather than -1 is the unset marker.
     */
    public static TimePickerBuilder startWorkTimeBuilder(int indexTime1, int indexTime2) {
        if(indexTime1 == 0){
            indexTime1 = 50;
        }
        if(indexTime2 == 0){
            indexTime2 = 6;
        }
        return new TimePickerBuilder("开始时间", getSysYear() - 51, getSysYear(), 1, 12, indexTime1, indexTime2);
    }

    /**
     * No defaulting is done; the caller's indices are passed through.
     */
    public static TimePickerBuilder endWorkTimeBuilder(int indexTime1, int indexTime2) {
        return new TimePickerBuilder("结束时间", getSysYear() - 51, getSysYear(), 1, 12, indexTime1, indexTime2);
    }

    /**
     * This follows workTimeBuilder's scheme with 18 instead of 22. A birth year 25 years back
     * gives age 7 and index 44; with no birth year the default is 20.
     */
    public static TimePickerBuilder startEduTimeBuilder(int indexTime1, int indexTime2, int birthYear) {
        if(indexTime1 == -1){
            if(birthYear == 0) {
                indexTime1 = 20;
            }else{
                int age = getSysYear() - birthYear - 18;
                if(age < 0){
                    indexTime1 = 51;
                }else{
                    indexTime1 = 51 - age;
                }
            }
        }
        if(indexTime2 == -1){
            indexTime2 = 8;
        }
        return new TimePickerBuilder("开始时间", getSysYear() - 51 , getSysYear(), 1, 12, indexTime1, indexTime2);
    }

    /**
     * The default index is current year − startEduTime − 3, clamped at 0, so a start 5 years back
     * gives 2. The lower year passed here is the current year minus 48.
     */
    public static TimePickerBuilder endEduTimeBuilder(int indexTime1, int indexTime2, int startEduTime) {
        if(indexTime1 == -1){
            if(startEduTime == 0) {
                indexTime1 = 0;
            }else{
                indexTime1 = getSysYear() - startEduTime - 3;
                if(indexTime1 < 0){
                    indexTime1 = 0;
                }
            }
        }
        if(indexTime2 == -1){
            indexTime2 = 6;
        }
        return new TimePickerBuilder("结束时间", getSysYear() - 48 , getSysYear(), 1, 12, indexTime1, indexTime2);
    }

    /**
     * Only the first index is defaulted, with 0 becoming 5.
     */
    public static SalaryPickerBuilder salaryPickerBuilder(int indexTime1, int indexTime2) {
        if(indexTime1 == 0){
            indexTime1 = 5;
        }
        return new SalaryPickerBuilder(indexTime1, indexTime2);
    }

    /**
     * -1 becomes 3; the second index is passed on unchanged.
     */
    public static EduPickerBuilder eduPickerBuilder(int indexTime1, int indexTime2) {
        if(indexTime1 == -1){
            indexTime1 = 3;
        }
        return new EduPickerBuilder(indexTime1, indexTime2);
    }

    /**
     * -1 becomes 2; identity is handed to the builder unchanged.
     */
    public static WorkStatePickerBuilder workStatePickerBuilder(int indexTime1, int identity) {
        if(indexTime1 == -1){
            indexTime1 = 2;
        }
        return new WorkStatePickerBuilder(indexTime1, identity);
    }

    /**
     * 获取系统年
     */
    public static int getSysYear() {
        // Calendar.getInstance uses the device's default time zone, so the year follows local
        // time.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR); // 当前年
    }

    /**
     * 获取系统月
     */
    public static int getSysMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 yields 1 to 12.
        return calendar.get(Calendar.MONTH) + 1; // 当前月
    }
}
