/*
 * Subclasses implement execute to build a T using the held context, and can branch on the API
 * level with beforeAndroidTen, which is true below API 29.
 */
package com.dortefen.ui.component.mediapicker.loader.task

import android.content.Context
import android.os.Build

/**
 * 媒体加载任务，execute 在调用线程里查询并返回结果
 */
abstract class LoaderTask<T>(protected val context: Context) {

    abstract fun execute(): T

    /**
     * Android 10 以前的媒体库可以在查询里 GROUP BY
     */
    protected fun beforeAndroidTen(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
}
