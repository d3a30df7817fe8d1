/*
 * Feeds a fragment pager from a fixed media list, with one PreviewImageFragment per item.
 */
package com.midavik.android.m.common.view.album.preview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

/**
 * 预览Fragment的适配器，用于当前预览的图片列表切换
 */
internal class MediaPreviewAdapter(fm: FragmentManager, private val mMediaList: List<AlbumMediaModel>)
    : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val mediaModel = mMediaList[position]
        // A new fragment is built on each request and the model travels in its arguments, so
        // position must lie inside the list.
        return PreviewImageFragment.createInstance(mediaModel)
    }

    override fun getCount(): Int {
        return mMediaList.size
    }
}
