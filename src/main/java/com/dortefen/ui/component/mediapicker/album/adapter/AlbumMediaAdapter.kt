/*
 * Feeds a RecyclerView grid of album thumbnails from a mutable media list, with an optional
 * camera-entry cell at position 0. Every row, the entry included, is inflated from one layout into
 * a MediaViewHolder. onBindViewHolder picks bindCaptureEnter or bindData by view type and shifts
 * positions back by one while the entry is shown. Selection lives on each AlbumMediaModel's
 * selected flag, which checkbox taps flip after asking the IAlbumMediaAdapterListener. The setters
 * replace the data or toggle the entry, then refresh the whole grid.
 */
package com.dortefen.ui.component.mediapicker.album.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.midavik.android.m.R
import com.midavik.android.m.common.view.album.engine.FrescoEngine
import com.midavik.android.m.common.view.album.util.dp2px
import com.midavik.android.m.common.view.album.util.getWindowSize
import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

import kotlin.math.max

/**
 * Description：专辑媒体适配器类
 */
class AlbumMediaAdapter(private val mMediaList: MutableList<AlbumMediaModel>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types returned by getItemViewType; onBindViewHolder reads them to choose between the
     * camera entry and a media thumbnail.
     */
    companion object {
        private const val VIEW_TYPE_CAPTURE_ENTER = 1
        private const val VIEW_TYPE_MEDIA = 0
    }

    /**
     * Host callbacks; a false return from onSelectedAlbumMedia stops a selection, while
     * onUnselectedAlbumMedia is only told after the flag is cleared and cannot prevent it.
     */
    interface IAlbumMediaAdapterListener {
        fun onPreviewAlbumMedia(mediaModel: AlbumMediaModel, position: Int)
        fun onClickCameraCapture()
        fun onSelectedAlbumMedia(mediaModel: AlbumMediaModel): Boolean
        fun onUnselectedAlbumMedia(mediaModel: AlbumMediaModel)
    }

    private var context: Context? = null
    private var mFrescoEngine = FrescoEngine()
    /**
     * Read only when an unselected item is bound, to pick its mask colour; changing it affects
     * rows only as they are next rebound.
     */
    private var mSelectable = true
    private var isAlbumCaptureEnterVisible = false

    // 相册媒体适配器监听器
    private var mAlbumMediaAdapterListener: IAlbumMediaAdapterListener? = null

    /**
     * viewType is not consulted here: the camera entry reuses the media layout and holder and is
     * told apart only at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.sys_media_picker_album_media_item, parent, false)
        return MediaViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Only the first row can be the entry, and only while the entry is enabled; every
            // other row is media.
            position == 0 && isAlbumCaptureEnterVisible -> VIEW_TYPE_CAPTURE_ENTER
            else -> VIEW_TYPE_MEDIA
        }
    }

    override fun getItemCount(): Int {
        // For example, 10 media with the entry shown gives 11 rows; with it hidden, 10.
        return mMediaList.size + (if (isAlbumCaptureEnterVisible) 1 else 0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MediaViewHolder) {
            // Position 0 is the camera entry while it is shown; it reads no media.
            if (getItemViewType(position) == VIEW_TYPE_CAPTURE_ENTER) {
                holder.bindCaptureEnter()
                return
            }
            // While the entry is shown, adapter positions are one ahead of list indices: position
            // 3 reads list index 2.
            val actualPosition = if (isAlbumCaptureEnterVisible) position - 1 else position
            // The clamp keeps the list index at zero or above; position still goes to bindData as
            // the adapter position, for the later item refresh.
            holder.bindData(mMediaList[max(0, actualPosition)], position)
        }
    }

    // 设置是否显示相机入口
    fun setAlbumCaptureEnterVisible(visible: Boolean) {
        isAlbumCaptureEnterVisible = visible
        // A full refresh is needed because showing or hiding the entry changes the row count and
        // moves every media row by one.
        notifyDataSetChanged()
    }

    /**
     * 设置专辑媒体适配器监听器。
     *
     * @param listener 适配器监听器实例
     */
    fun setAlbumMediaAdapterListener(listener: IAlbumMediaAdapterListener?) {
        mAlbumMediaAdapterListener = listener
    }

    /**
     * 设置数据。
     *
     * @param data 数据列表
     */
    fun setData(data: MutableList<AlbumMediaModel>?) {
        // The list passed to the constructor is emptied and refilled in place, so a null or empty
        // argument leaves an empty grid.
        mMediaList.clear()
        if (data != null && data.isNotEmpty()) {
            mMediaList.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * 设置媒体是否可选。
     *
     * @param selectable 是否可选
     */
    fun setSelectable(selectable: Boolean) {
        // An unchanged value returns early; a changed one is only stored, with no rebind.
        if (mSelectable == selectable) return
        mSelectable = selectable
    }

    /**
     * MediaViewHolder类用于表示媒体项的视图持有者（View Holder）。
     *
     * @param itemView 关联的视图项
     */
    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mThumbnailImageView: ImageView = itemView.findViewById(R.id.sys_media_picker_album_media_thumbnail)
        private val mCheckboxImageView: ImageView = itemView.findViewById(R.id.sys_media_picker_album_media_checkbox)
        private val mMaskView: View = itemView.findViewById<View>(R.id.sys_media_picker_album_media_mask)

        // 缩略图宽度
        private var mThumbnailWidth: Int = 0

        init {
            // 缩略图宽度
            val windowSize = itemView.context.getWindowSize()
            // Sizes square cells for four per row with three 1dp gaps: on a 1080px-wide window
            // where dp2px(1f) is 3, (1080 - 9) / 4 = 267px by integer division.
            mThumbnailWidth = (windowSize.x - itemView.context.dp2px(1f) * 3) / 4
            val layoutParams = mThumbnailImageView.layoutParams
            layoutParams.width = mThumbnailWidth
            layoutParams.height = mThumbnailWidth
            mThumbnailImageView.layoutParams = layoutParams
        }

        /**
         * 绑定数据。
         *
         * @param media    媒体数据
         * @param position 位置索引
         */
        fun bindData(media: AlbumMediaModel, position: Int) {
            // 加载图片
            mFrescoEngine.loadImage(mThumbnailImageView, media.uri, mThumbnailWidth)

            // 点击预览视图
            mThumbnailImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The preview opens the media list at this index, so the entry offset is
                    // taken off the adapter position.
                    mAlbumMediaAdapterListener?.onPreviewAlbumMedia(media, if (isAlbumCaptureEnterVisible) position - 1 else position)
                }
            })

            // 显示选中效果
            if (media.selected) {
                mCheckboxImageView.setImageResource(R.drawable.sys_btn_checkbox_selected)
                mMaskView.setBackgroundResource(R.color.sys_media_picker_folder_item_selected)
            } else {
                mCheckboxImageView.setImageResource(R.drawable.sys_btn_checkbox_unselected_light)
                // Unselected items take the disabled colour once selection is turned off, so only
                // the mask tells the user that more picks are blocked.
                val resid = if (mSelectable)
                    R.color.sys_media_picker_folder_item_unselected
                else
                    R.color.sys_media_picker_folder_item_disabled
                mMaskView.setBackgroundResource(resid)
            }

            // 点击选中视图
            mCheckboxImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (!media.selected) {
                        // With no listener set, a selection always goes ahead; with one set, a
                        // false return leaves the item unselected and skips the refresh.
                        if (mAlbumMediaAdapterListener != null && !mAlbumMediaAdapterListener!!.onSelectedAlbumMedia(media)) {
                            return
                        }
                        media.selected = true
                        // position is the adapter position captured when bound, which already
                        // counts the camera entry, so it addresses this row as the adapter
                        // expects.
                        notifyItemChanged(position)
                    } else {
                        media.selected = false
                        notifyItemChanged(position)
                        // The listener runs after the flag is cleared and the row is refreshed, so
                        // it sees the item already unselected.
                        mAlbumMediaAdapterListener?.onUnselectedAlbumMedia(media)
                    }
                }
            })
        }

        /**
         * 绑定相机入口：显示相机图标，点击回调 onClickCameraCapture。
         */
        fun bindCaptureEnter() {
            mThumbnailImageView.setImageResource(R.drawable.ic_chat_more_camera)
            mThumbnailImageView.setOnClickListener { mAlbumMediaAdapterListener?.onClickCameraCapture() }
            // Only the checkbox is hidden; the mask keeps whatever background it already has.
            mCheckboxImageView.visibility = View.GONE
        }
    }
}
