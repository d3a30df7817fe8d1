/*
 * Finds a value's index in wheel-picker columns. It falls back to 0, so the wheel starts at its
 * first row.
 */
package com.midavik.android.common.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 滚轮数据定位
 */
public class WheelUtil {

    /**
     * 第一列中值的位置，空值或找不到时为0
     */
    public static int getLeftPosition(List<String> list, String value) {
        if (TextUtils.isEmpty(value) || list == null) {
            return 0;
        }
        int position = list.indexOf(value);
        return position == -1 ? 0 : position;
    }

    /**
     * 第二列中值在其所在子列表里的位置，空值或找不到时为0
     */
    public static int getMiddlePosition(List<List<String>> list, String value) {
        if (TextUtils.isEmpty(value) || list == null) {
            return 0;
        }
        // Searches the child lists in order and returns the index inside the first child that
        // holds the value. For example, in [[a,b],[c,d]], d gives 1.
        for (List<String> child : list) {
            int position = child.indexOf(value);
            if (position != -1) {
                return position;
            }
        }
        return 0;
    }
}
