/*
 * Toggles the soft keyboard, showing it when hidden and hiding it when shown.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法辅助类
 * 
 */
public class InputMethodManagerUtil {

    /**
     * 切换输入法的显示状态
     * @param context
     */
    public static void setVisibileInputMethod(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests no forced show; HIDE_NOT_ALWAYS hides unless forced open.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
