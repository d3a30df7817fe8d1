package com.dortefen.ui.component.mediapicker.loader

import android.content.Context

import com.midavik.android.m.common.view.album.loader.task.AlbumMediaTask
import com.dortefen.ui.component.mediapicker.loader.task.AlbumFolderTask
import com.dortefen.ui.component.mediapicker.loader.task.AlbumMediaFilterTask
import com.dortefen.ui.component.mediapicker.model.AlbumFolderModel
import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

/**
 * 相册媒体加载器类
 */
class AlbumMediaLoader {

    /**
     * 加载相册媒体文件夹
     *
     * @param context  上下文对象
     * @param mimeType 媒体类型
     * @return 相册媒体文件夹列表
     */
    fun loadAlbumFolders(context: Context, mimeType: Int): MutableList<AlbumFolderModel> {
        val albumFolderTask = AlbumFolderTask(context, mimeType)
        // Returns whatever the folder task's execute yields for the given media type.
        return albumFolderTask.execute().toMutableList()
    }

    /**
     * 从相册加载图片
     *
     * @param context 上下文对象
     * @param folder  相册文件夹模型
     * @param mimeType 媒体类型
     * @return 相册媒体模型列表
     */
    fun loadImageFromAlbum(context: Context, folder: AlbumFolderModel, mimeType: Int): MutableList<AlbumMediaModel> {
        val albumMediaTask = AlbumMediaTask(context, folder, mimeType)
        return albumMediaTask.execute().toMutableList()
    }

    /**
     * 根据文件ID列表加载相册媒体
     *
     * @param context 上下文对象
     * @param fileIds 文件ID列表
     * @return 文件ID列表
     */
    fun loadMediaFromAlbumById(context: Context, fileIds: List<Long>): List<Long> {
        // Despite the method name, this returns file ids rather than media models, exactly as the
        // filter task produces them.
        val albumMediaTask = AlbumMediaFilterTask(context, fileIds)
        return albumMediaTask.execute()
    }
}
