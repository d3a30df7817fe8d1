/*
 * Loads the picker's folder list from the MediaStore external files table, showing either images
 * or videos, and puts an "all media" entry at the top. execute picks a projection and a selection
 * based on beforeAndroidTen(), runs one query sorted newest first, and hands the cursor to one of
 * two parsers. In the grouped form the database returns one row per bucket with a count; in the
 * plain form every matching file comes back and the parser counts rows per bucket itself. Both
 * parsers return the folders, the summed count and the cover URI of the first row.
 */
package com.dortefen.ui.component.mediapicker.loader.task

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import com.midavik.android.m.common.view.album.core.getAllMediaFolderName
import com.midavik.android.m.common.view.album.core.onlyShowVideos
import com.midavik.android.m.common.view.album.util.MimeType
import com.dortefen.hrg.utils.log.Logger
import com.dortefen.ui.component.mediapicker.model.AlbumFolderModel

class AlbumFolderTask(context: Context, private val mimeType:  Int) :
    LoaderTask<List<AlbumFolderModel>>(context) {

    override fun execute(): List<AlbumFolderModel> {
        val projection = if (beforeAndroidTen()) PROJECTION else PROJECTION_29
        val selectionPair = createSelection()
        var cursor: Cursor? = null
        var coverUri: Uri? = null
        var totalCount = 0
        val folderList: MutableList<AlbumFolderModel> = mutableListOf()
        try {
            cursor = ContentResolverCompat.query(
                context.contentResolver,
                QUERY_URI,
                projection,
                selectionPair.first,
                selectionPair.second,
                ORDER_BY, null
            )
            // A null cursor leaves the list empty, so the result holds only the all-media entry
            // with count 0 and no cover.
            if (cursor != null) {
                val result: Triple<List<AlbumFolderModel>, Int, Uri?> =
                    parseAlbumCursor(cursor)
                if (result.first.isNotEmpty()) {
                    folderList.addAll(result.first)
                }
                totalCount = result.second
                coverUri = result.third
            }
        } catch (e: Exception) {
            // folderList is only filled after parsing succeeds, so a failure anywhere drops all
            // folders; the all-media entry with ids -1 is still inserted below.
            Logger.e("load album folder catch exception", e)
        } finally {
            cursor?.close()
        }
        // show all media files folder
        folderList.add(
            0, AlbumFolderModel(
                -1L,
                -1L,
                getAllMediaFolderName(context),
                "",
                coverUri,
                totalCount
            )
        )

        return folderList.toList()
    }

    @SuppressLint("Range")
    private fun parseAlbumCursor(cursor: Cursor): Triple<List<AlbumFolderModel>, Int, Uri?> {
        return if (beforeAndroidTen()) {
            parseAlbumCursorBeforeAndroidTen(cursor)
        } else {
            parseAlbumCursorAfterAndroidTen(cursor)
        }
    }

    /**
     * query data by COLUMN_COUNT
     */
    @SuppressLint("Range")
    private fun parseAlbumCursorBeforeAndroidTen(cursor: Cursor): Triple<List<AlbumFolderModel>, Int, Uri?> {
        val folderList: MutableList<AlbumFolderModel> = mutableListOf()
        var coverUri: Uri? = null
        var totalCount = 0
        // Each row here is already one bucket because of the GROUP BY in SELECTION, so fileId and
        // the cover come from the row the database returns for that group.
        while (cursor.moveToNext()) {
            val fileId = cursor.getLong(cursor.getColumnIndex(COLUMN_ID))
            val folderId = cursor.getLong(cursor.getColumnIndex(COLUMN_BUCKET_ID))
            val folderName = cursor.getString(cursor.getColumnIndex(COLUMN_BUCKET_NAME))
            val mimeType = cursor.getString(cursor.getColumnIndex(COLUMN_MIME_TYPE))
            val imageUri = getCoverUri(cursor)
            val count = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT))
            // Buckets with a count of zero are skipped and add nothing to totalCount.
            if (count > 0) {
                totalCount += count
                val model = AlbumFolderModel(
                    fileId, folderId, folderName, mimeType,
                    imageUri, count
                )
                folderList.add(model)
            }
        }
        // The loop leaves the cursor past the end, so it is rewound to read the cover of the first
        // row under ORDER_BY.
        if (cursor.moveToFirst()) {
            coverUri = getCoverUri(cursor)
        }
        return Triple(folderList, totalCount, coverUri)
    }

    /**
     * query data by count item
     */
    @SuppressLint("Range")
    private fun parseAlbumCursorAfterAndroidTen(cursor: Cursor): Triple<List<AlbumFolderModel>, Int, Uri?> {
        val folderList: MutableList<AlbumFolderModel> = mutableListOf()
        var coverUri: Uri? = null
        var totalCount = 0
        val folderMap: MutableMap<Long, Int> = mutableMapOf()
        // First pass: counts rows per bucket id; rows in buckets A, B, A give {A: 2, B: 1}.
        while (cursor.moveToNext()) {
            val folderId = cursor.getLong(cursor.getColumnIndex(COLUMN_BUCKET_ID))
            folderMap[folderId] = (folderMap[folderId] ?: 0) + 1
        }
        // Second pass: rows are sorted by date taken, newest first, so the first row seen for each
        // bucket supplies its file id, name and cover.
        if (cursor.moveToFirst()) {
            coverUri = getCoverUri(cursor)
            val viewedFolderIdSet = mutableSetOf<Long>()
            do {
                val folderId = cursor.getLong(cursor.getColumnIndex(COLUMN_BUCKET_ID))
                if (!viewedFolderIdSet.contains(folderId)) {
                    val fileId = cursor.getLong(cursor.getColumnIndex(COLUMN_ID))
                    val folderName = cursor.getString(cursor.getColumnIndex(COLUMN_BUCKET_NAME))
                    val mimeType = cursor.getString(cursor.getColumnIndex(COLUMN_MIME_TYPE))
                    val imageUri = getCoverUri(cursor)
                    // Every id was counted in the first pass, so count is at least 1 here.
                    val count = folderMap[folderId] ?: 0
                    totalCount += count
                    if (count > 0) {
                        val model = AlbumFolderModel(
                            fileId, folderId, folderName, mimeType,
                            imageUri, count
                        )
                        folderList.add(model)
                    }
                    // Marking the bucket as seen makes later rows of the same bucket be skipped.
                    viewedFolderIdSet.add(folderId)
                }
            } while (cursor.moveToNext())
        }
        return Triple(folderList, totalCount, coverUri)
    }

    @SuppressLint("Range")
    private fun getCoverUri(cursor: Cursor): Uri {
        val fileId = cursor.getLong(cursor.getColumnIndex(COLUMN_ID))
        val mimeType = cursor.getString(cursor.getColumnIndex(COLUMN_MIME_TYPE))
        // Other mime types fall back to the generic files URI; for example, an image with id 42
        // becomes the images content URI with 42 appended.
        val uri: Uri = if (MimeType.isImage(mimeType)) {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else if (MimeType.isVideo(mimeType)) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Files.getContentUri("external")
        }
        return ContentUris.withAppendedId(uri, fileId)
    }


    private fun createSelection(): Pair<String, Array<String>> {
        val selection = if (beforeAndroidTen()) SELECTION else SELECTION_29
        // Only one media type is queried at a time; the single argument is bound to the one
        // placeholder in either selection.
        val selectionArg = if (onlyShowVideos(mimeType)) {
            arrayOf(MEDIA_TYPE_VIDEO)
        } else {
            arrayOf(MEDIA_TYPE_IMAGE)
        }
        return Pair(selection, selectionArg)
    }

    companion object {

        private val QUERY_URI = MediaStore.Files.getContentUri("external")

        private const val COLUMN_ID = MediaStore.Images.Media._ID
        /**
         * Rows with a size of 0 are left out by both selections.
         */
        private const val COLUMN_SIZE = MediaStore.MediaColumns.SIZE
        private const val COLUMN_BUCKET_ID = MediaStore.Images.Media.BUCKET_ID
        private const val COLUMN_BUCKET_NAME =
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        /**
         * Alias for the COUNT(*) column in PROJECTION, read back only by the grouped parser.
         */
        private const val COLUMN_COUNT = "count"
        private const val COLUMN_MIME_TYPE = MediaStore.MediaColumns.MIME_TYPE
        private const val COLUMN_MEDIA_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE


        private val PROJECTION_29 = arrayOf(
            COLUMN_ID,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_NAME,
            COLUMN_MIME_TYPE
        )

        /**
         * The COUNT(*) aggregate relies on the GROUP BY that SELECTION adds to the query, so this
         * projection must be used together with SELECTION.
         */
        private val PROJECTION = arrayOf(
            COLUMN_ID,
            COLUMN_BUCKET_ID,
            COLUMN_BUCKET_NAME,
            COLUMN_MIME_TYPE,
            "COUNT(*) AS $COLUMN_COUNT"
        )

        private const val MEDIA_TYPE_IMAGE = "1"
        private const val MEDIA_TYPE_VIDEO = "3"

        // the closing and opening parentheses wrap the selection into a GROUP BY clause
        private const val SELECTION =
            "$COLUMN_MEDIA_TYPE=? AND $COLUMN_SIZE>0) " +
                    "GROUP BY ($COLUMN_BUCKET_ID"

        /**
         * There is no grouping here, so the query returns one row per file and the parser groups
         * them itself.
         */
        private const val SELECTION_29 =
            "$COLUMN_MEDIA_TYPE=? AND $COLUMN_SIZE>0"

        /**
         * Newest first; this order decides which row becomes each folder's cover and the all-media
         * cover.
         */
        private val ORDER_BY = "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC"
    }

}
