/*
 * Declares what a picker host exposes: selecting and unselecting media, reading the selected count
 * and list, checking whether more may be selected, and finishing or closing.
 */
package com.midavik.android.m.common.view.album.core

import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

interface IWubaPickerContainer {

    fun onMediaPickerDone()

    fun updateSelectedMediaList(selectedMediaList:List<AlbumMediaModel>)

    fun getSelectedMediaCount(): Int

    fun isMediaSelectable(notifyListener:Boolean): Boolean

    fun selectMedia(mediaModel: AlbumMediaModel): Boolean

    fun unSelectMedia(mediaModel: AlbumMediaModel): Boolean

    fun onCloseMediaPicker()

    fun getSelectedMediaList(): List<AlbumMediaModel>
}
