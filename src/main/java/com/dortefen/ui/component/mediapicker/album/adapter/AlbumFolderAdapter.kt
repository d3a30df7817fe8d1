/*
 * Lists media album folders in a RecyclerView, each row showing a cover image and a name with its
 * item count. setData swaps in a whole new list and redraws every row. The holder is an inner
 * class, so it uses the adapter's image loader and listener, and a tap reports the folder to
 * whichever listener is set when the tap happens.
 */
package com.dortefen.ui.component.mediapicker.album.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.R
import com.midavik.android.m.common.view.album.engine.FrescoEngine
import com.midavik.android.m.common.view.album.util.dp2px
import com.dortefen.ui.component.mediapicker.model.AlbumFolderModel

class AlbumFolderAdapter : RecyclerView.Adapter<AlbumFolderAdapter.FolderViewHolder>() {

    /**
     * Starts empty, so the item count is zero until setData is called.
     */
    private var mFolderList: List<AlbumFolderModel> = emptyList()
    private var mFrescoEngine: FrescoEngine = FrescoEngine()
    /**
     * Can be set directly inside the module or through setAlbumFolderAdapterListener; while it is
     * null, taps do nothing.
     */
    internal var mAlbumFolderAdapterListener: IAlbumFolderAdapterListener? = null

    override fun getItemCount(): Int {
        return mFolderList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        return FolderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sys_media_picker_album_folder_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        holder.bindData(mFolderList[position])
    }

    fun setAlbumFolderAdapterListener(albumFolderAdapterListener: IAlbumFolderAdapterListener?) {
        mAlbumFolderAdapterListener = albumFolderAdapterListener
    }

    fun setData(data: List<AlbumFolderModel>) {
        // The list is kept by reference, and notifyDataSetChanged rebinds all rows rather than
        // animating changes.
        mFolderList = data
        notifyDataSetChanged()
    }

    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mCoverImageView: ImageView =
            itemView.findViewById(R.id.sys_media_picker_album_folder_item_cover)
        private val mNameTextView: TextView =
            itemView.findViewById(R.id.sys_media_picker_album_folder_item_name)

        fun bindData(folderModel: AlbumFolderModel) {
            // The cover is loaded at a size of 50dp converted to pixels.
            mFrescoEngine.loadImage(mCoverImageView, folderModel.coverImage, itemView.context.dp2px(50f))
            // A count of zero or less shows only the name; for example, a folder named Camera with
            // 12 items shows "Camera·12", and with 0 it shows "Camera".
            val text: String = if (folderModel.count > 0) {
                folderModel.name + "·" + folderModel.count
            } else {
                folderModel.name
            }
            mNameTextView.text = text

            // The listener is reset on each bind, so a recycled row reports the folder it
            // currently shows.
            itemView.setOnClickListener {
                mAlbumFolderAdapterListener?.onSelectFolder(folderModel)
            }

        }
    }

    interface IAlbumFolderAdapterListener {
        fun onSelectFolder(folderModel: AlbumFolderModel)
    }
}
