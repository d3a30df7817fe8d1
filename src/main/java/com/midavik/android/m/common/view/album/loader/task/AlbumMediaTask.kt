/*
 * Queries MediaStore's external files table for images, or for images and videos, in one album or
 * across all albums, and turns each row into an AlbumMediaModel. execute takes its WHERE clause
 * and arguments from createSelection, walks the cursor newest first by date taken, drops videos
 * longer than videoMaxDuration and closes the cursor in finally. An exception is logged, and the
 * rows read before it are still returned.
 */
package com.midavik.android.m.common.view.album.loader.task

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.ContentResolverCompat
import com.midavik.android.m.common.view.album.core.onlyShowImages
import com.dortefen.hrg.utils.log.Logger
import com.dortefen.ui.component.mediapicker.loader.task.LoaderTask
import com.dortefen.ui.component.mediapicker.model.AlbumFolderModel
import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

/**
 * videoMaxDuration defaults to Long.MAX_VALUE, so by default no video is dropped for length.
 * mimeType is an Int filter passed to onlyShowImages.
 */
class AlbumMediaTask(context: Context,
                     private val folder: AlbumFolderModel,
                     private val mimeType: Int,
                     private val videoMaxDuration: Long = Long.MAX_VALUE) : LoaderTask<List<AlbumMediaModel>>(context) {

    override fun execute(): List<AlbumMediaModel> {
        val thread = Thread.currentThread()
        Log.e("test555", "Thread: ${thread.name}")
        val media = mutableListOf<AlbumMediaModel>()
        val selection = createSelection()
        var cursor: Cursor? = null
        try {
            cursor = ContentResolverCompat.query(
                context.contentResolver,
                QUERY_URI,
                PROJECTION,
                selection.first,
                selection.second,
                ORDER_BY,
                null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(cursor.getColumnIndex(COLUMN_ID))
                    val path = cursor.getString(cursor.getColumnIndex(COLUMN_PATH))
                    // This local shadows the constructor's mimeType for the rest of the loop, so
                    // the Int filter is not visible here.
                    val mimeType = cursor.getString(cursor.getColumnIndex(COLUMN_MIME_TYPE))
                    val size = cursor.getLong(cursor.getColumnIndex(COLUMN_SIZE))
                    val duration = cursor.getLong(cursor.getColumnIndex(COLUMN_DURATION))
                    // Length filtering happens here, not in SQL. With videoMaxDuration = 15000, a
                    // video row with duration 20000 is skipped, while images pass whatever their
                    // duration value.
                    if (mimeType?.startsWith("video/") == true && duration > videoMaxDuration) continue
                    media.add(AlbumMediaModel(fileId = id, filePath = path, mimeType = mimeType, size = size, duration = duration))
                }
            }
        } catch (e: Exception) {
            // A failure partway through ends the loop but keeps the rows already added, so the
            // caller may get a partial list with no error.
            Logger.e("load media file catch exception", e)
        } finally {
            cursor?.close()
        }
        return media.toList()
    }

    /**
     * Picks one of four WHERE clauses from two choices, all albums or one and images only or
     * images and videos, with matching placeholder arguments. One album with videos allowed gives
     * SELECTION_ALBUM with [MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO, bucketId].
     */
    private fun createSelection(): Pair<String, Array<String>?> {
        val args: Array<String>?
        val sql: String
        if (folder.isAllMediaFolder()) {
            if (onlyShowImages(mimeType)) {
                sql = SELECTION_ALL_FOR_IMAGE
                // The image-only clause inlines its media type and has no placeholders, so the
                // arguments are null.
                args = null
            } else {
                sql = SELECTION_ALL
                args = SELECTION_ALL_ARGS
            }
        } else {
            if (onlyShowImages(mimeType)) {
                sql = SELECTION_ALBUM_FOR_IMAGE
                args = arrayOf("${folder.bucketId}")
            } else {
                sql = SELECTION_ALBUM
                // The arguments follow the placeholder order in SELECTION_ALBUM: the two media
                // types, then the bucket id.
                args = arrayOf(MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO, "${folder.bucketId}")
            }
        }
        return Pair(sql, args)
    }

    companion object {

        private const val COLUMN_ID = MediaStore.Files.FileColumns._ID

        private const val COLUMN_NAME = MediaStore.MediaColumns.DISPLAY_NAME

        private const val COLUMN_MIME_TYPE = MediaStore.MediaColumns.MIME_TYPE

        private const val COLUMN_PATH = MediaStore.MediaColumns.DATA

        private const val COLUMN_SIZE = MediaStore.MediaColumns.SIZE

        private const val COLUMN_MEDIA_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE

        private const val COLUMN_DURATION = MediaStore.MediaColumns.DURATION

        /**
         * String forms of the media_type codes, used both as query arguments and inlined into the
         * image-only clauses.
         */
        private const val MEDIA_TYPE_IMAGE = "1"

        private const val MEDIA_TYPE_VIDEO = "3"

        /**
         * The external files table holds every kind of file, so the media_type test in each clause
         * narrows it to images and videos.
         */
        private val QUERY_URI = MediaStore.Files.getContentUri("external")

        private val PROJECTION = arrayOf(COLUMN_ID, COLUMN_NAME, COLUMN_MIME_TYPE, COLUMN_PATH, COLUMN_SIZE, COLUMN_DURATION)

        private val SELECTION_ALL_ARGS = arrayOf(MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO)

        private const val ORDER_BY = MediaStore.Images.Media.DATE_TAKEN + " DESC"


        /**
         * Every clause also requires a positive size, which skips zero-byte entries.
         */
        private const val SELECTION_ALBUM = "($COLUMN_MEDIA_TYPE=?" +
                " OR $COLUMN_MEDIA_TYPE=?)" +
                " AND " + MediaStore.Images.Media.BUCKET_ID + "=?" +
                " AND " + COLUMN_SIZE + ">0"

        private const val SELECTION_ALL = "($COLUMN_MEDIA_TYPE=?" +
                " OR $COLUMN_MEDIA_TYPE=?)" +
                " AND " + COLUMN_SIZE + ">0"

        private const val SELECTION_ALBUM_FOR_IMAGE = "$COLUMN_MEDIA_TYPE=$MEDIA_TYPE_IMAGE" +
                " AND " + MediaStore.Images.Media.BUCKET_ID + "=?" +
                " AND " + COLUMN_SIZE + ">0"

        private const val SELECTION_ALL_FOR_IMAGE = "$COLUMN_MEDIA_TYPE=$MEDIA_TYPE_IMAGE" +
                " AND " + COLUMN_SIZE + ">0"

        private const val SELECTION_ALBUM_FOR_VIDEO = "$COLUMN_MEDIA_TYPE=$MEDIA_TYPE_VIDEO" +
                " AND " + MediaStore.Images.Media.BUCKET_ID + "=?" +
                " AND " + COLUMN_DURATION + " < ?" +
                " AND " + COLUMN_SIZE + ">0"

        private const val SELECTION_ALL_FOR_VIDEO = "$COLUMN_MEDIA_TYPE=$MEDIA_TYPE_VIDEO" +
                " AND " + COLUMN_DURATION + " < ?" +
                " AND " + COLUMN_SIZE + ">0"

    }
}
