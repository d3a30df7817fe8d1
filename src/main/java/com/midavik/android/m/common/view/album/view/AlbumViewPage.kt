/*
 * Hosts an album picker fragment in a full-screen activity and keeps the picked media that the
 * fragment reads and changes through the picker container interface. onCreate reads the crop flag
 * and an optional selection cap from the intent, then adds WubaAlbumPicker. selectMedia checks the
 * cap before adding, and both selection methods report changes to the shared listener.
 * onMediaPickerDone turns the picks into upload beans, returns them as the activity result and
 * closes.
 */
package com.midavik.android.m.common.view.album.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.midavik.android.m.R
import com.midavik.android.m.common.view.album.WubaMediaPickerSpec
import com.midavik.android.m.common.view.album.core.IWubaPickerContainer
import com.dortefen.bangbang.uicomponents.customtoast.CustomToast
import com.dortefen.bangbang.uicomponents.utils.StatusBarHelper
import com.dortefen.client_framework.base.RxActivity
import com.dortefen.client_framework.hybrid.config.protocol.image.UploadFileBean
import com.dortefen.client_framework.hybrid.config.protocol.image.UploadImgResponseBean
import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

class AlbumViewPage: RxActivity(),IWubaPickerContainer {

    var needCrop = false
    var mSelectedMediaList: MutableList<AlbumMediaModel> = mutableListOf<AlbumMediaModel>()
    /**
     * Filled only in onMediaPickerDone, one bean per picked file; it becomes the pics of the
     * returned response.
     */
    var mPicList = arrayListOf<UploadFileBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.fullScreenTransparent(this,false)
        setContentView(R.layout.activity_album_page)
        needCrop = intent.getBooleanExtra(CROP, false)
        if (intent.hasExtra(MAX_COUNT)) {
            // The cap goes into shared static spec state, so later readers of WubaMediaPickerSpec
            // also see it; without the extra the existing value stays.
            WubaMediaPickerSpec.imageMaxSelectedCount = intent.getIntExtra(
                MAX_COUNT, 30
            )
        }
        supportFragmentManager.beginTransaction().add(R.id.fl_content, WubaAlbumPicker()).commitAllowingStateLoss()
    }

    override fun onCloseMediaPicker() {
        finish()
    }

    /**
     * Contents are replaced in place, so the list handed out by getSelectedMediaList reflects the
     * change.
     */
    override fun updateSelectedMediaList(selectedMediaList: List<AlbumMediaModel>) {
        this.mSelectedMediaList.clear()
        this.mSelectedMediaList.addAll(selectedMediaList)
    }

    override fun getSelectedMediaList(): List<AlbumMediaModel> {
        return mSelectedMediaList
    }

    override fun getSelectedMediaCount(): Int {
        return mSelectedMediaList.size
    }

    override fun onMediaPickerDone() {
        // With nothing picked, the activity stays open and sets no result.
        if (mSelectedMediaList.isEmpty()) {
            CustomToast.show(this,"请至少选择一张图片")
            return
        }
        // Stays null unless cropping is on; for three picks with needCrop true, three beans go
        // back plus the first pick's uri.
        var uri: Uri? = null
        for ((index,it) in mSelectedMediaList.withIndex()) {
            mPicList.add(UploadFileBean(it.filePath))
            // only the first picked image is handed on for cropping
            if (needCrop && index == 0) {
                uri = it.uri
            }
        }
        val intent = Intent()
        val bean = UploadImgResponseBean(1)
        bean.pics = mPicList
        intent.putExtra("response", bean)
        if (uri != null) {
            intent.putExtra("uri", uri)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun isMediaSelectable(notifyListener: Boolean): Boolean {
        // With a cap of 30 and 30 already picked, this returns false; notifyListener only decides
        // whether the toast shows.
        if (this.getSelectedMediaCount() >= WubaMediaPickerSpec.imageMaxSelectedCount) {
            if (!notifyListener) {
                return false
            }
            Toast.makeText(
                this,
                R.string.sys_media_picker_album_selected_max,
                Toast.LENGTH_SHORT
            )
                .show()
            return false
        }
        return true
    }

    override fun selectMedia(mediaModel: AlbumMediaModel): Boolean {
        if (!isMediaSelectable(true)) {
            return false
        }
        // No duplicate check, so the same model added twice counts twice toward the cap.
        mSelectedMediaList.add(mediaModel)
        val spec = WubaMediaPickerSpec.onPickerSelectChangedListener
        if (spec != null) {
            // Code 0 marks a selection and 1 an unselection; the listener receives the live list.
            spec.onPickerSelectChanged(0, mediaModel, mSelectedMediaList)
        }
        return true
    }

    override fun unSelectMedia(mediaModel: AlbumMediaModel): Boolean {
        // Removes the first equal entry and reports true even if none was present.
        mSelectedMediaList.remove(mediaModel)
        val spec = WubaMediaPickerSpec.onPickerSelectChangedListener
        if (spec != null) {
            spec.onPickerSelectChanged(1, mediaModel, mSelectedMediaList)
        }
        return true
    }

    companion object {
        const val CROP = "crop"
        const val MAX_COUNT = "max_count"
        const val SOURCE =
            "source"
        const val FROM_NATIVE_AVATAR = 0
        const val FROM_HYBRID = 1

    }

}
