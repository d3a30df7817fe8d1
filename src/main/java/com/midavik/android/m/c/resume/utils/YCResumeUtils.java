/*
 * Helpers used by the resume screens. They convert display labels and "year年month月" text into
 * codes, numbers and timestamps, and read the screen height. They also pick an avatar drawable
 * from the user id and map a resume step index to the next one. Parsing helpers catch their own
 * exceptions and fall back to 0 or "0", so callers see a zero instead of a failure.
 */
package com.midavik.android.m.c.resume.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.vo.LocalCreateResumeVo;
import com.midavik.android.m.c.resume.vo.PositionDataVo;
import com.dortefen.client_framework.user.UserCenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YCResumeUtils {

    /**
     * Holds five drawables per gender; getResumePhoto indexes these arrays with the user id modulo
     * 5.
     */
    private static int[] manPhoto = {R.drawable.ic_resume_man_photo_1, R.drawable.ic_resume_man_photo_2,
            R.drawable.ic_resume_man_photo_3, R.drawable.ic_resume_man_photo_4, R.drawable.ic_resume_man_photo_5,};

    private static int[] womanPhoto = {R.drawable.ic_resume_woman_photo_1, R.drawable.ic_resume_woman_photo_2,
            R.drawable.ic_resume_woman_photo_3, R.drawable.ic_resume_woman_photo_4, R.drawable.ic_resume_woman_photo_5,};

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point realSize = new Point();
        // getRealSize gives the full display height, including system bars; older versions use
        // getSize.
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(realSize);
        } else {
            display.getSize(realSize);
        }
        return realSize.y;
    }

    /**
     * Labels must match exactly, including the dash: the first label uses "-" and the next three
     * use "—". Unmatched text returns "", and Str must not be null.
     */
    public static String getJobStateType(String Str) {
        if (Str.equals("离职-正在找工作")) {
            return "00";
        } else if (Str.equals("在职—急找工作")) {
            return "01";
        } else if (Str.equals("在职—看看新机会")) {
            return "02";
        } else if (Str.equals("在职—暂不找工作")) {
            return "03";
        } else if (Str.equals("随时到岗")) {
            return "10";
        } else if (Str.equals("月内到岗")) {
            return "11";
        } else if (Str.equals("正在找工作")) {
            return "12";
        } else if (Str.equals("暂不考虑")) {
            return "13";
        }
        return "";
    }

    public static long strFormatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        long longDate = 0;
        // "至今" is replaced by a far-future year so that an ongoing entry sorts after any real
        // date.
        if (date.equals("至今")) {
            date = "3100年1月";
        }
        try {
            // Parsing uses the default time zone; a failed parse is only printed and leaves the
            // result at 0.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
            Date formatDate = format.parse(date);
            longDate = formatDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longDate;
    }

    public static int getFormatYear(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        int year = 0;
        try {
            // Takes the digits before 年. If 年 is missing, substring(0, -1) throws and the result
            // stays 0.
            year = Integer.valueOf(date.substring(0, date.indexOf("年")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return year;
    }

    public static int getFormatMonth(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        int month = 0;
        try {
            // If 年 is missing, indexOf gives -1, so the slice starts at 0 and "7月" still yields 7.
            // A missing 月 throws and gives 0.
            month = Integer.valueOf(date.substring(date.indexOf("年") + 1, date.indexOf("月")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

    public static String getFormatSalary(String salary) {
        if (TextUtils.isEmpty(salary)) {
            return "0";
        }
        int startPrice = 0;
        try {
            // Multiplies the integer before the first K by 1000, so "8K-12K" gives "8000". With no
            // K the result is "0".
            startPrice = Integer.valueOf(salary.substring(0, salary.indexOf("K")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(startPrice * 1000);
    }

    public static boolean isExistPositionData(List<PositionDataVo> positionVoList, PositionDataVo positionDataVo) {
        for (PositionDataVo tempVo : positionVoList) {
            // Scans linearly and stops at the first entry with the same positionId.
            if (tempVo.positionId == positionDataVo.positionId) {
                return true;
            }
        }
        return false;
    }

    public static int getResumePhoto(boolean isMan) {
        try {
            // A negative uid makes the remainder negative, so the array access throws and the
            // catch falls back to the first male photo. Any failure in getUid falls back the same
            // way.
            int index = (int) (UserCenter.getUid() % 5);
            if (isMan) {
                return manPhoto[index];
            } else {
                return womanPhoto[index];
            }
        } catch (Exception e) {
        }
        return manPhoto[0];
    }

    public static int getResumePageIndex(int resumeIndex, LocalCreateResumeVo myResume) {
        // Cases 0, 4 and 5 step to the next index, and 2 and 3 both lead to 4. Case 1 leads to 3
        // only when the resume identity is 1, and to 2 when the resume is null or the identity
        // differs. Any other index gives 0.
        switch (resumeIndex) {
            case 1:
                if(myResume == null) {
                    return 2;
                }
                if(myResume.getRdoIdentity() == 1){
                    return 3;
                }else{
                    return 2;
                }
            case 2:
            case 3:
                return 4;
            case 0:
            case 4:
            case 5:
                return resumeIndex + 1;
            default:
                return 0;
        }
    }

    public static String getEduType(int index) {
        // Indices of 2 or more give "1"; all smaller ones, including negatives, give "2".
        if (index >= 2) {
            return "1";
        } else {
            return "2";
        }
    }
}
