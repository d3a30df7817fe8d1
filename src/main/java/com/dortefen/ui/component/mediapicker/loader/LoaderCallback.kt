/*
 * Receives a loaded result of type T through onLoaded.
 */
package com.dortefen.ui.component.mediapicker.loader

/**
 * 加载完成的回调
 */
interface LoaderCallback<T> {
    fun onLoaded(data: T)
}
