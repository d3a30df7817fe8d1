/*
 * Contract for a queue entry: the manager sorts by priority, skips entries whose isShow is false,
 * calls show with its context and installs a listener that implementations notify on dismiss.
 */
package com.dortefen.client_framework.roll.inter;

import android.content.Context;

/**
 * desc:弹窗队列中的弹窗
 */
public interface IRollHolder {
    int ABSOLUTE_PRIORITY = 0;
    int HIGH_PRIORITY = 1;
    int MIDDLE_PRIORITY = 5;
    int DEFAULT_PRIORITY = 8;//默认优先级
    int LOW_PRIORITY = 10;//晚于默认优先级的弹窗弹出
    int priority();//弹窗优先级

    boolean isShow();
    /**
     * 展示弹窗
     * @param context
     */
    void show(Context context);


    void setOnDismissListener(OnDismissListener listener);

    /**
     * 隐藏当前弹窗，继续下一个队列的执行
     */
    void dismiss();

}
