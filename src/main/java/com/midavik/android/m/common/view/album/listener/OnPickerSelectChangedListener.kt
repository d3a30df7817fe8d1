/*
 * Callback for a selection change in the picker, given the new SelectState, the item and the whole
 * media list.
 */
package com.midavik.android.m.common.view.album.listener

import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

fun interface OnPickerSelectChangedListener {
    fun onPickerSelectChanged(@SelectState state: Int, media: AlbumMediaModel, allMediaList: List<AlbumMediaModel>)
}
