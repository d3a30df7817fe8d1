/*
 * Small helpers for the skin code: building two-state drawables and color lists keyed on
 * state_selected, and unzipping a downloaded package.
 */
package com.midavik.android.m.common.skin.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.utils.ZipUtil;

import java.io.IOException;

public class SkinUtils {

    /**
     * 创建一个有两个状态的StateListDrawable：选中状态和默认状态
     */
    public static Drawable createStateListDrawable(Drawable drawableSelected, Drawable drawableNormal) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawableSelected);
        // StateListDrawable uses the first state that matches, and the empty state set matches
        // everything, so it must come last or the selected image would never show.
        stateListDrawable.addState(new int[]{}, drawableNormal);
        return stateListDrawable;
    }

    /**
     * 创建一个有两个状态的ColorStateList。normalColor对应默认状态，selectColor对应选中状态。
     *
     * @param normalColor 默认颜色
     * @param selectColor 选中颜色
     */
    public static ColorStateList createStateListColor(String normalColor, String selectColor) {
        int defaultColor = Color.parseColor(normalColor);
        int pressedColor = Color.parseColor(selectColor);

        // Each entry in colors pairs with the entry at the same index in states, so the selected
        // color comes first and the empty default state last, like the drawable order above.
        int[] colors = new int[]{pressedColor, defaultColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};

        return new ColorStateList(states, colors);
    }


    /**
     * 解压 zip文件
     * @param path 解压缩之前文件目录
     * @param destDir 解压缩目录
     */
    public static boolean unZip(String path, String destDir) {
        try {
            Logger.dn(String.format("unZip.path:%s,destDir:%s", path, destDir));
            // Only an IOException is turned into false; any other exception from unzipping reaches
            // the caller.
            ZipUtil.unZipFiles(path, destDir);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }
}
