/*
 * Describes one media item in the picker and can be passed between Android components as a
 * Parcelable. The uri getter builds a content URI from fileId and mimeType on first read and
 * caches it. writeToParcel and the Parcel constructor must keep the same field order, and the
 * CREATOR companion sends unparceling to that constructor. Equality uses only fileId and mimeType.
 */
package com.dortefen.ui.component.mediapicker.model

import android.content.ContentUris
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

class AlbumMediaModel() : Parcelable {
    var fileId: Long? = 0L
    var filePath: String? = ""
    var mimeType: String? = ""
    var size: Long = 0L
    var duration: Long = 0L
    /**
     * Not part of equals or hashCode, but written to and restored from the parcel.
     */
    var selected = false
    var uri: Uri? = null
        get() {
            // Built only when no uri is stored and fileId is non-null; later changes to fileId or
            // mimeType do not rebuild it. For example, mimeType "image/jpeg" with fileId 42 gives
            // the external images URI with 42 appended.
            if (field == null && fileId != null) {
                val contentUri = when {
                    isImage() -> {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    isVideo() -> {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    else -> {
                        // Any other type, including a null mimeType, falls back to the external
                        // files URI.
                        MediaStore.Files.getContentUri("external");
                    }
                }
                field = ContentUris.withAppendedId(contentUri, fileId ?: 0L)
            }
            return field
        }

    constructor(fileId: Long?, filePath: String, mimeType: String, size: Long, duration: Long) : this() {
        this.fileId = fileId
        this.filePath = filePath
        this.mimeType = mimeType
        this.size = size
        this.duration = duration
    }

    private fun isImage(): Boolean {
        return mimeType?.startsWith("image") == true;
    }

    private fun isVideo(): Boolean {
        return mimeType?.startsWith("video") == true;
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AlbumMediaModel

        if (fileId != other.fileId) return false
        if (mimeType != other.mimeType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileId?.hashCode() ?: 0
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AlbumMediaModel(fileId=$fileId, filePath=$filePath, mimeType=$mimeType, size=$size, duration=$duration, uri=$uri)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null fileId as null, which readValue restores.
        parcel.writeValue(fileId)
        parcel.writeString(filePath)
        parcel.writeString(mimeType)
        parcel.writeLong(size)
        parcel.writeLong(duration)
        parcel.writeByte(if (selected) 1 else 0)
        // Reading uri here runs the getter, so a lazily built URI is written and comes back as a
        // stored value.
        parcel.writeParcelable(uri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // The safe cast turns anything that is not a Long into null.
        fileId = parcel.readValue(Long::class.java.classLoader) as? Long
        filePath = parcel.readString()
        mimeType = parcel.readString()
        size = parcel.readLong()
        duration = parcel.readLong()
        selected = parcel.readByte() != 0.toByte()
        uri = parcel.readParcelable<Parcelable>(Uri::class.java.classLoader) as? Uri
    }

    companion object CREATOR : Parcelable.Creator<AlbumMediaModel> {
        override fun createFromParcel(parcel: Parcel): AlbumMediaModel {
            return AlbumMediaModel(parcel)
        }

        override fun newArray(size: Int): Array<AlbumMediaModel?> {
            return arrayOfNulls(size)
        }
    }

}
