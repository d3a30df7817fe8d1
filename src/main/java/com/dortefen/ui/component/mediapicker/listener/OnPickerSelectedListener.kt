package com.dortefen.ui.component.mediapicker.listener

import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

/**
 * 表示选择器选中回调接口
 */
interface OnPickerSelectedListener {
    /**
     * 选择器选中回调。
     *
     * @param allMediaList 媒体列表，包含选中的媒体数据
     */
    fun onPickerSelected(allMediaList: MutableList<AlbumMediaModel>?): Unit
}
