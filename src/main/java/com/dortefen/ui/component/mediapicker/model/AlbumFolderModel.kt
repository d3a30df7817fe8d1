/*
 * Holds one media-picker album folder: its ids, display name, MIME type, cover image and item
 * count. Equality and hashing use only fileId, bucketId and name, so two folders that differ only
 * in cover, MIME type or count compare equal.
 */
package com.dortefen.ui.component.mediapicker.model

import android.net.Uri

class AlbumFolderModel(
    var fileId: Long = -1,
    var bucketId: Long = -1,
    var name: String = "",
    var mimeType: String = "",
    var coverImage: Uri? = null,
    var count: Int = 0,
) {

    /**
     * A bucketId of -1 marks the all-media folder; the default bucketId is also -1, so a folder
     * built without one counts as all-media.
     */
    fun isAllMediaFolder(): Boolean {
        return ALBUM_ID_ALL == bucketId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AlbumFolderModel

        if (fileId != other.fileId) return false
        if (bucketId != other.bucketId) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileId.hashCode()
        result = 31 * result + bucketId.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }


    override fun toString(): String {
        return "AlbumFolderModel(fileId=$fileId, bucketId=$bucketId, name='$name', mimeType='$mimeType', coverImage=$coverImage, count=$count)"
    }

    companion object {
        const val ALBUM_ID_ALL = -1L
    }
}
