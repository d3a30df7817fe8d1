/*
 * Aliases for platform permission strings. RECORDVIDEO maps to the audio recording permission.
 */
package com.dortefen.dynamic.permission

import android.Manifest

/**
 * 动态申请的权限
 */
object Permission {
    const val CAMERA = Manifest.permission.CAMERA
    const val RECORDVIDEO = Manifest.permission.RECORD_AUDIO
}
