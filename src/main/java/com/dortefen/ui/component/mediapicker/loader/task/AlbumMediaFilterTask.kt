/*
 * Given a list of file ids, returns those that still exist in the MediaStore files table as
 * non-empty images or videos, in cursor order. createSelection writes the ids directly into an IN
 * clause and binds the two media types to placeholders. execute runs the query and collects the id
 * column. If the cursor is null or the query throws, whatever was collected so far is returned.
 */
package com.dortefen.ui.component.mediapicker.loader.task

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import com.dortefen.hrg.utils.log.Logger

class AlbumMediaFilterTask(context: Context, private val fileIds: List<Long>) :
    LoaderTask<List<Long>>(context) {

    override fun execute(): List<Long> {
        val mediaList: MutableList<Long> = mutableListOf()
        var cursor: Cursor? = null
        val selectionPair = createSelection()
        try {
            cursor = ContentResolverCompat.query(
                context.contentResolver,
                QUERY_URI,
                PROJECTION,
                selectionPair.first,
                selectionPair.second,
                null, null
            )
            if (cursor != null) {
                // If an exception stops this loop part-way, the ids already added are still
                // returned.
                while (cursor.moveToNext()) {
                    mediaList.add(cursor.getLong(cursor.getColumnIndex(COLUMN_ID)))
                }
            }
        } catch (e: Exception) {
            Logger.e("load media file catch exception", e)
        } finally {
            cursor?.close()
        }
        return mediaList.toList()
    }

    private fun createSelection(): Pair<String, Array<String>?> {
        // The ids are inlined, not bound as arguments; [5, 9] gives "AND _id in (5,9)".
        val fileIdsStr = fileIds.joinToString(",")
        val selectAllArg = SELECTION_ALL + SELECTION_IN_PREFIX + "($fileIdsStr)"
        val select = selectAllArg
        // These two values fill the two placeholders of SELECTION_ALL in order.
        val selectionArg = arrayOf(MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO)
        return Pair(select, selectionArg)
    }


    companion object {

        private val QUERY_URI = MediaStore.Files.getContentUri("external")

        private const val COLUMN_ID = MediaStore.Files.FileColumns._ID
        private const val COLUMN_MEDIA_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE
        private const val COLUMN_SIZE = MediaStore.Files.FileColumns.SIZE
        private val PROJECTION = arrayOf(COLUMN_ID)

        private const val MEDIA_TYPE_IMAGE = "1"
        private const val MEDIA_TYPE_VIDEO = "3"
        /**
         * Accepts either media type, but only files with a size greater than 0.
         */
        private const val SELECTION_ALL =
            "($COLUMN_MEDIA_TYPE=? OR $COLUMN_MEDIA_TYPE=?) AND $COLUMN_SIZE>0"

        private const val SELECTION_IN_PREFIX =
            " AND $COLUMN_ID in "
    }
}
