package com.dortefen.ui.component.mediapicker.listener

import android.content.Context

/**
 * Description：表示选择器关闭回调接口
 */
interface OnPickerCloseListener {
    /**
     * 选择器关闭回调。
     *
     * @param context Context实例
     * return 是否处理了关闭回调
     */
    fun onPickerClose(context: Context): Boolean
}
