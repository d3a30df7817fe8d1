package com.dortefen.ui.component.mediapicker.listener

import android.content.Context

/**
 * Description：表示选择器达到最大选中数量回调接口
 */
interface OnPickerSelectedMaxListener {
    /**
     * 选择器达到最大选中数量回调。
     *
     * @param context Context实例
     * return 是否处理了达到最大选中数量回调
     */
    fun onPickerSelectedMax(context: Context): Boolean
}
