/*
 * Provides file, label, thumbnail and filter helpers, all reading their settings from
 * WubaMediaPickerSpec. The directory helpers use cameraFileDirPath or a subfolder of the app's
 * files directory and create it on demand. createCapturePhotoFile builds on createCapturePhotoDir.
 */
package com.midavik.android.m.common.view.album.core

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.midavik.android.m.R
import com.midavik.android.m.common.view.album.WubaMediaPickerSpec
import com.midavik.android.m.common.view.album.util.string
import com.dortefen.hrg.utils.log.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun createCapturePhotoDir(context: Context?): File {
    val dir: File = if (WubaMediaPickerSpec.cameraFileDirPath.isNullOrEmpty()) {
        // A null context gives a null parent, so the result is the relative path "capture".
        File(
            context?.filesDir,
            WubaMediaPickerSpec.CAPTURE_FILE_DIR_NAME
        )
    } else {
        File(WubaMediaPickerSpec.cameraFileDirPath)
    }
    if (!dir.exists()) {
        // mkdirs also creates any missing parent folders. Only debug mode throws if creation
        // fails; otherwise the missing directory is returned.
        dir.mkdirs()
    }
    if (WubaMediaPickerSpec.isDebug && !dir.exists()) {
        throw RuntimeException("文件夹不存在：${dir.absolutePath}")
    }
    return dir
}

fun createCapturePhotoFile(context: Context?): File {
    val dir = createCapturePhotoDir(context)
    // The file name is a millisecond timestamp, so two calls within the same millisecond get the
    // same name. Only the path is built, and no file is created.
    val fileName = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US).format(Date())
    return File(dir, "${fileName}.${WubaMediaPickerSpec.FILE_EXTENSION_JPEG}")
}

fun createVideoDir(context: Context?): File {
    val dir: File = if (WubaMediaPickerSpec.cameraFileDirPath.isNullOrEmpty()) {
        File(
            context?.filesDir,
            WubaMediaPickerSpec.VIDEO_FILE_DIR_NAME
        )
    } else {
        // When a custom path is set, videos share the capture photos' directory.
        File(WubaMediaPickerSpec.cameraFileDirPath)
    }
    if (!dir.exists()) {
        dir.mkdirs()
    }
    if (WubaMediaPickerSpec.isDebug && !dir.exists()) {
        throw RuntimeException("文件夹不存在：${dir.absolutePath}")
    }
    return dir
}

fun getAllMediaFolderName(
    context: Context?
): String {
    // Only an exact MIME_TYPE_VIDEO picks the video label, so 0x3 gets the picture label.
    return context?.string(if (WubaMediaPickerSpec.mimeType == WubaMediaPickerSpec.MIME_TYPE_VIDEO) R.string.sys_media_picker_album_all_video else R.string.sys_media_picker_album_all_pic)
        ?: ""
}

fun loadVideoFirstFrame(filePath: String): Bitmap? {
    val media = MediaMetadataRetriever()
    return try {
        media.setDataSource(filePath)
        // This can return null. Any exception is logged and turned into null, and finally releases
        // the retriever on both paths.
        media.frameAtTime
    } catch (e: java.lang.Exception) {
        Logger.e("loadVideoFirstFrame catch exception: ", e)
        null
    } finally {
        media.release()
    }
}

fun onlyShowImages(mimeType: Int): Boolean {
    // Returns true when the video bit is clear, so 0x1 gives true and 0x3 gives false.
    return (mimeType and WubaMediaPickerSpec.MIME_TYPE_VIDEO) != WubaMediaPickerSpec.MIME_TYPE_VIDEO
}

fun onlyShowVideos(mimeType: Int): Boolean {
    return (mimeType and WubaMediaPickerSpec.MIME_TYPE_IMAGE) != WubaMediaPickerSpec.MIME_TYPE_IMAGE
}
