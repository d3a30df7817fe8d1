/*
 * Holds the media picker's settings and callbacks as one process-wide singleton of mutable fields,
 * plus the mode, mime-type and default constants they start from. Callers obtain it through
 * cleanInstance, which first restores defaults, and then assign the fields they need. Because
 * every reader sees the same object, a new configuration replaces the previous one everywhere.
 * Modes and mime types are bit flags combined with or.
 */
package com.midavik.android.m.common.view.album

import com.midavik.android.m.common.view.album.listener.OnPickerSelectChangedListener
import com.midavik.android.m.common.view.album.view.style.WubaTextViewAppearance
import com.dortefen.ui.component.mediapicker.listener.OnPickerCloseListener
import com.dortefen.ui.component.mediapicker.listener.OnPickerSelectedListener
import com.dortefen.ui.component.mediapicker.listener.OnPickerSelectedMaxListener
import com.dortefen.ui.component.mediapicker.model.AlbumFolderModel
import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

/**
 * 媒体选择器的全局配置
 */
object WubaMediaPickerSpec {

    /**
     * Reading this property has a side effect: each read runs reset. Settings must therefore be
     * assigned after obtaining it, and a second read discards them.
     */
    internal val cleanInstance: WubaMediaPickerSpec
        get() {
            reset()
            return this
        }

    internal var serialNumber = ""
    internal var isDebug = false
    internal var pickerMode = DEFAULT_PICKER_MODE
    internal var mimeType = DEFAULT_MIME_TYPE
    internal var cameraFileDirPath: String? = null
    internal var imageMaxSelectedCount = DEFAULT_IMAGE_MAX_SELECTED_COUNT

    internal var albumHintText: CharSequence? = null

    internal var albumHintTextAppearance: WubaTextViewAppearance? = null

    internal var albumMediaList: List<AlbumMediaModel>? = null

    internal var albumFolder: AlbumFolderModel? = null

    internal var albumCaptureEnterVisible = false

    internal var captureHintText: CharSequence? = null

    internal var captureAnimVisible = true

    internal var captureQuality = DEFAULT_CAPTURE_QUALITY

    /**
     * reset does not touch this field, so its list survives cleanInstance reads until it is
     * reassigned.
     */
    internal var mAllMediaList: List<AlbumMediaModel> = ArrayList()

    internal var videoHintText: CharSequence? = null

    internal var videoCountdownSeconds = DEFAULT_VIDEO_COUNTDOWN_SECONDS

    internal var videoMinDurationMills = DEFAULT_VIDEO_MIN_DURATION_MILLS

    internal var videoMaxDurationMills = DEFAULT_VIDEO_MAX_DURATION_MILLS

    internal var videoFileMaxDurationMills = DEFAULT_VIDEO_FILE_MAX_DURATION_MILLS

    internal var onPickerCloseListener: OnPickerCloseListener? = null

    internal var onPickerSelectedListener: OnPickerSelectedListener? = null

    internal var onPickerSelectChangedListener: OnPickerSelectChangedListener? = null

    internal var onPickerSelectedMaxListener: OnPickerSelectedMaxListener? = null

    /**
     * Restores the defaults for every field except mAllMediaList and clears all four listeners, so
     * listeners set for an earlier configuration are no longer held.
     */
    private fun reset() {
        isDebug = false
        serialNumber = ""
        pickerMode = DEFAULT_PICKER_MODE
        mimeType = DEFAULT_MIME_TYPE
        cameraFileDirPath = null
        imageMaxSelectedCount = DEFAULT_IMAGE_MAX_SELECTED_COUNT

        albumHintText = null
        albumHintTextAppearance = null

        albumMediaList = null
        albumFolder = null
        albumCaptureEnterVisible = false

        captureQuality = DEFAULT_CAPTURE_QUALITY
        captureHintText = null
        captureAnimVisible = true

        videoHintText = null
        videoCountdownSeconds = DEFAULT_VIDEO_COUNTDOWN_SECONDS
        videoMinDurationMills = DEFAULT_VIDEO_MIN_DURATION_MILLS
        videoMaxDurationMills = DEFAULT_VIDEO_MAX_DURATION_MILLS
        videoFileMaxDurationMills = DEFAULT_VIDEO_FILE_MAX_DURATION_MILLS

        onPickerCloseListener = null
        onPickerSelectedListener = null
        onPickerSelectChangedListener = null
        onPickerSelectedMaxListener = null

    }

    /**
     * ALBUM, CAPTURE and VIDEO each use a different bit, so combinations stay distinguishable, for
     * example VIDEO_AND_ALBUM is 0x1 or 0x4 = 0x5.
     */
    const val ALBUM = 0x4

    const val CAPTURE = 0x2

    const val VIDEO = 0x1

    const val VIDEO_AND_ALBUM = VIDEO or ALBUM

    const val CAPTURE_AND_ALBUM = CAPTURE or ALBUM

    /**
     * Mime type bits. A value of 0x3 sets both, which onlyShowImages and onlyShowVideos treat as
     * neither image-only nor video-only.
     */
    const val MIME_TYPE_VIDEO = 0x2

    const val MIME_TYPE_IMAGE = 0x1

    const val CAPTURE_FILE_DIR_NAME = "capture"

    const val VIDEO_FILE_DIR_NAME = "video"

    const val FILE_EXTENSION_JPEG = "jpg"

    /**
     * Evaluates to 0x2 or 0x4 = 0x6.
     */
    const val DEFAULT_PICKER_MODE = CAPTURE_AND_ALBUM

    const val DEFAULT_MIME_TYPE = MIME_TYPE_IMAGE

    const val DEFAULT_CAPTURE_QUALITY = 80

    const val DEFAULT_IMAGE_MAX_SELECTED_COUNT = 30

    const val DEFAULT_VIDEO_COUNTDOWN_SECONDS = 3

    const val DEFAULT_VIDEO_WIDTH = 720

    const val DEFAULT_VIDEO_HEIGHT = 1080

    const val DEFAULT_VIDEO_MIN_DURATION_MILLS = 5000L

    /**
     * 120 * 1000L is 120000 ms, and the L keeps the product a Long.
     */
    const val DEFAULT_VIDEO_MAX_DURATION_MILLS = 120 * 1000L

    const val DEFAULT_VIDEO_FILE_MAX_DURATION_MILLS = 120 * 1000L

}
