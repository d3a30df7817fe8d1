/*
 * Shows album media in a four-column grid and keeps the user's selection in step with a picker
 * container, a preview screen and the caller's listeners. Selection lives in two places: the
 * `selected` flag on each loaded item in mAllMediaList, and mSelectedMediaList, which can also
 * hold items that are not loaded. A tap goes to the container if one is set, and otherwise to
 * internalSelectMedia, which enforces mMaxSelectedCount. Loading runs the loader on the IO
 * dispatcher and then applies the results on the main thread. Preview opens an activity with
 * request code 10100, and its result returns through onPreviewMediaResult. Everything in uiScope
 * is tied to viewJob, so onDestroy should be called last.
 */
package com.midavik.android.m.common.view.album.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.R
import com.midavik.android.m.common.view.album.WubaMediaPickerSpec
import com.midavik.android.m.common.view.album.core.IWubaPickerContainer
import com.midavik.android.m.common.view.album.preview.WubaMediaPreviewActivity
import com.midavik.android.m.common.view.album.util.dp2px
import com.dortefen.ui.component.mediapicker.album.adapter.AlbumMediaAdapter
import com.dortefen.ui.component.mediapicker.listener.OnPickerSelectedListener
import com.dortefen.ui.component.mediapicker.listener.OnPickerSelectedMaxListener
import com.dortefen.ui.component.mediapicker.loader.AlbumMediaLoader
import com.dortefen.ui.component.mediapicker.model.AlbumFolderModel
import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel
import com.dortefen.ui.component.widget.rv.GridDividerItemDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 媒体选择器 - 相册页面
 *
 * 用于展示媒体信息及响应媒体选择
 *
 */
class WubaAlbumView : RecyclerView, AlbumMediaAdapter.IAlbumMediaAdapterListener {

    /**
     * All three constructors run the init block below, so the grid, divider and adapter listener
     * are set up however the view is inflated.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * These are the Intent extra keys shared with the preview activity;
     * EXTRA_RESULT_SELECTED_MEDIA_LIST is read back in onPreviewMediaResult.
     */
    companion object {
        // <editor-fold defaultstate="collapsed" desc="常量定义">

        const val EXTRA_KEY_MIME_TYPE = "preview_mime_type"

        const val EXTRA_KEY_DEFAULT_POSITION = "preview_default_position"

        const val EXTRA_KEY_MAX_SELECTED_COUNT = "preview_max_selected_count"

        const val EXTRA_KEY_FROM_MEDIA_PICKER = "preview_from_media_picker"

        const val EXTRA_KEY_MEDIA_LIST = "preview_media_list"

        const val EXTRA_RESULT_SELECTED_MEDIA_LIST = "preview_result_selected_media_list"

        // </editor-fold>
    }

    // <editor-fold defaultstate="collapsed" desc="成员变量">

    /**
     * 媒体数据列表
     */
    private val mAllMediaList = mutableListOf<AlbumMediaModel>()

    /**
     * 媒体数据适配器
     */
    private var mMediaAdapter: AlbumMediaAdapter = AlbumMediaAdapter(mAllMediaList)

    /**
     * Fragment容器
     */
    private var mAlbumMediaFragment: Fragment? = null

    /**
     * 媒体选择器容器
     */
    private var mMediaPickerContainer: IWubaPickerContainer? = null

    /**
     * 媒体文件加载器
     */
    private var mAlbumMediaLoader: AlbumMediaLoader = AlbumMediaLoader()

    /**
     * 媒体类型
     */
    private var mMimeType = 1

    /**
     * 允许选择的目标媒体数量
     */
    private var mMaxSelectedCount: Int = WubaMediaPickerSpec.imageMaxSelectedCount

    /**
     * 相册文件信息
     */
    private var mAlbumFolder: AlbumFolderModel? = null

    /**
     * 相册是否允许拍摄
     */
    private var isAlbumCaptureEnterVisible = false

    /**
     * 已选中的媒体列表
     */
    private var mSelectedMediaList = mutableListOf<AlbumMediaModel>()

    /**
     * 状态监听事件
     */
    private var mOnAlbumMediaListener: OnAlbumMediaListener? = null

    /**
     * 回调接口
     *
     * 方法效果：回调给调用方信息
     */
    private var mOnPickerSelectedListener: OnPickerSelectedListener? = null

    /**
     * 回调接口
     *
     * 方法效果：媒体文件选中达到临界值时回调调用方
     */
    private var mOnPickerSelectedMaxListener: OnPickerSelectedMaxListener? = null

    /**
     * View 生命周期管理job
     */
    private val viewJob = SupervisorJob()

    /**
     * 用于View生命周期范围的CoroutineScope
     */
    private val uiScope = CoroutineScope(viewJob + Dispatchers.Main)

    // </editor-fold>

    init {
        val spanCount = 4

        // The divider is 1dp converted to pixels, with a fallback of 1 pixel if the context is
        // null.
        val decoration = GridDividerItemDecoration(context?.dp2px(1F) ?: 1)

        layoutManager = GridLayoutManager(context, spanCount, VERTICAL, false)

        addItemDecoration(decoration)

        adapter = mMediaAdapter

        // This is registered after the adapter is attached, so taps, unselects and preview
        // requests route to this view's overrides.
        mMediaAdapter.setAlbumMediaAdapterListener(this)
    }

    /**
     * 媒体文件选中监听事件
     *
     * 触发条件：用户手动选择媒体文件
     */
    override fun onSelectedAlbumMedia(mediaModel: AlbumMediaModel): Boolean {
        // 内容选择器选定文件
        mMediaPickerContainer?.let {
            // With a container present, the container decides: a refusal returns false to the
            // adapter and no local state changes.
            if (!it.selectMedia(mediaModel)) return false
            mSelectedMediaList.add(mediaModel)
            // The selectable flag uses the container's count, not the local list, because the
            // container may hold selections from elsewhere; with max 9 and 9 held by the
            // container, the grid becomes non-selectable.
            mMediaAdapter.setSelectable(it.getSelectedMediaCount() < mMaxSelectedCount)
            mMediaAdapter.notifyDataSetChanged()

            // 回调加载监听事件，如果指示器需要更新选择状态
            mOnAlbumMediaListener?.onSelectedMediaChanged()

            // 内容选择器监听事件回调
            mOnPickerSelectedListener?.onPickerSelected(mSelectedMediaList.toMutableList())

            // Returning here skips internalSelectMedia, so the max-count toast and
            // OnPickerSelectedMaxListener are not used in container mode.
            return true
        }

        return internalSelectMedia(mediaModel)
    }

    /**
     * 未选中媒体文件
     */
    override fun onUnselectedAlbumMedia(mediaModel: AlbumMediaModel) {
        // 取消选择后需要重置状态
        mSelectedMediaList.remove(mediaModel)
        // The local list is updated first, even when there is no container to notify.
        mMediaPickerContainer?.unSelectMedia(mediaModel)
        // After removing one item the count must be below the maximum, so the grid is made
        // selectable without checking.
        mMediaAdapter.setSelectable(true)
        mMediaAdapter.notifyDataSetChanged()

        // 回调加载监听事件，如果指示器需要更新选择状态
        mOnAlbumMediaListener?.onSelectedMediaChanged()

        // 内容选择器监听事件回调
        mOnPickerSelectedListener?.onPickerSelected(mSelectedMediaList.toMutableList())
    }

    /**
     * 媒体文件选定状态发生变化
     */
    internal fun onSelectedMediaChanged(state: Int, media: AlbumMediaModel) {
        // Only state 1 is handled, and any other value is ignored. Unlike onUnselectedAlbumMedia,
        // this path does not notify the container or mOnAlbumMediaListener.
        if (state == 1) {
            // 将第一个相同的媒体置为未选中
            mAllMediaList.firstOrNull {
                it == media
            }?.run {
                selected = false
            }

            // Both lookups rely on AlbumMediaModel equality, not identity, so an equal copy from
            // another list still matches.
            mSelectedMediaList.remove(media)

            mMediaAdapter.setSelectable(true)
            mMediaAdapter.notifyDataSetChanged()

            mOnPickerSelectedListener?.onPickerSelected(mSelectedMediaList.toMutableList())

            return
        }
    }

    /**
     * 媒体文件预览监听事件
     */
    override fun onPreviewAlbumMedia(mediaModel: AlbumMediaModel, position: Int) {
        // 已加载到的全量数据
        val allMediaList = ArrayList(mAllMediaList)

        // The fragment set through setAlbumContainerFragment supplies both the activity for this
        // Intent and the startActivityForResult call below.
        val intent = Intent(mAlbumMediaFragment?.activity, WubaMediaPreviewActivity::class.java).apply {
            putExtra(EXTRA_KEY_FROM_MEDIA_PICKER, true)

            putExtra(EXTRA_KEY_MAX_SELECTED_COUNT, mMaxSelectedCount)

            putExtra(EXTRA_KEY_DEFAULT_POSITION, position)
        }

        // 全量媒体列表不通过Intent传递，而是交给WubaMediaPickerSpec保存
        WubaMediaPickerSpec.mAllMediaList = allMediaList

        // The result arrives at the fragment. onPreviewMediaResult acts only on this same request
        // code, so the two values must stay equal.
        mAlbumMediaFragment?.startActivityForResult(intent, 10100)
    }

    /**
     * 加载媒体文件 此为初始化加载使用
     */
    fun refreshMediaFromAlbum() {
        // 相册加载本地媒体文件
        loadMediaFromAlbum(mAlbumFolder ?: WubaAlbumPicker.createAllMediaFolder(context), page = 1)
    }

    /**
     * The folder is stored so a later refreshMediaFromAlbum() with no argument reloads this same
     * folder.
     */
    fun refreshMediaFromAlbum(folder: AlbumFolderModel) {
        mAlbumFolder = folder

        loadMediaFromAlbum(folder, page = 1)
    }

    /**
     * 媒体文件预览回调
     */
    fun onPreviewMediaResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 媒体预览返回结果
        if (requestCode != 10100 || resultCode != Activity.RESULT_OK) return
        // 更新选定媒体文件信息
        updateSelectedMediaItems(data?.getParcelableArrayListExtra(EXTRA_RESULT_SELECTED_MEDIA_LIST))
    }

    /**
     * 响应页面onResume函数
     */
    fun onResume() {
        // 将内容选择器的选择项更新到相册中
        mMediaPickerContainer?.let {
            // On resume the container's list overrides local state. A null or empty list clears
            // every flag.
            val selectedMediaList = it.getSelectedMediaList()

            if (!selectedMediaList.isNullOrEmpty()) {
                // 更新本地的选择项
                for (media in mAllMediaList) {
                    media.selected = selectedMediaList.contains(media)
                }

                // A copy is taken, so later local adds and removes do not change the container's
                // list.
                mSelectedMediaList = selectedMediaList.toMutableList()
            } else {
                mAllMediaList.forEach { media -> media.selected = false }
                mSelectedMediaList = mutableListOf()
            }
        }

        // This runs even with no container, recomputing selectability from whatever
        // mSelectedMediaList holds.
        mMediaAdapter.setSelectable(mSelectedMediaList.size < mMaxSelectedCount)
        mMediaAdapter.notifyDataSetChanged()
    }

    /**
     *  清理job释放资源
     *
     */
    fun onDestroy() {
        // uiScope is built on viewJob, so cancelling it drops pending loads and posted updates,
        // and any later launch on uiScope is cancelled at once.
        viewJob.cancel()
    }

    /**
     * 设置根据哪种媒体类型选择
     *
     * 方法效果：配置进入的为图片模式还是视频模式
     */
    fun setMimeType(mimeType: Int) = apply {
        // The value is only read by the loader, so it takes effect on the next refresh and does
        // not reload by itself.
        mMimeType = mimeType
    }

    /**
     * 设置相册中是否需要现场拍摄媒体
     *
     * 方法效果：配置进来之后是显示直接拍摄入口还是不显示拍摄入口
     */
    fun setAlbumCaptureEnterVisible(visible: Boolean) = apply {
        // The flag is stored here and also forwarded to the adapter, which decides whether the
        // capture entry is drawn.
        isAlbumCaptureEnterVisible = visible

        mMediaAdapter.setAlbumCaptureEnterVisible(visible)
    }

    /**
     * 相册文件信息
     *
     * 方法效果：仅根据调用方入参配置，调用方不处理，则内部会有一个默认的相册文件信息
     */
    fun setAlbumFolder(folder: AlbumFolderModel?) = apply {
        // This only takes effect at the next refreshMediaFromAlbum(); a null folder makes that
        // call fall back to the all-media folder.
        mAlbumFolder = folder
    }

    /**
     * 更新数据
     */
    fun setAlbumMediaList(mediaList: List<AlbumMediaModel>?) = apply {
        // A null list is treated as empty, which clears the whole selection. No listener is called
        // on this path.
        val safeMediaList = mediaList ?: mutableListOf()

        // 更新选定状态
        if (safeMediaList.isNotEmpty()) {
            mAllMediaList.forEach {
                it.selected = safeMediaList.contains(it)
            }
        } else {
            mAllMediaList.forEach { it.selected = false }
        }

        mSelectedMediaList.clear()
        // Items in the given list that are not loaded still count toward the limit. For example, 3
        // given items with a max of 9 leaves the grid selectable.
        mSelectedMediaList.addAll(safeMediaList)

        mMediaAdapter.setSelectable(mSelectedMediaList.size < mMaxSelectedCount)
        mMediaAdapter.notifyDataSetChanged()
    }

    /**
     * 设置允许选择的媒体文件的数量
     */
    fun setMaxSelectedCount(count: Int) = apply {
        // Selectability is not recomputed here; it changes on the next selection update.
        mMaxSelectedCount = count
    }

    /**
     * 回调接口
     *
     * 方法效果：配置回调给调用方处理
     */
    fun setOnPickerSelectedMaxListener(listener: OnPickerSelectedMaxListener?) = apply {
        mOnPickerSelectedMaxListener = listener
    }

    /**
     * 回调接口
     *
     * 方法效果：配置回调给调用方处理
     */
    fun setOnPickerSelectedListener(listener: OnPickerSelectedListener?) = apply {
        mOnPickerSelectedListener = listener
    }

    /**
     * 设置媒体文件选择器容器
     *
     * 方法效果：容器中可以在内部直接处理内容选择，相册则根据容器的选择结果更新
     */
    internal fun setMediaPickerContainer(container: IWubaPickerContainer?) {
        // While a container is set, taps are decided by it rather than by internalSelectMedia.
        this.mMediaPickerContainer = container
    }

    /**
     * 相册Fragment容器
     *
     * 方法效果：用于获取Activity及启动预览页面
     */
    internal fun setAlbumContainerFragment(fragment: Fragment) {
        this.mAlbumMediaFragment = fragment
    }

    /**
     * 相册媒体选择状态的事件监听
     */
    internal fun setOnAlbumMediaListener(listener: OnAlbumMediaListener?) {
        this.mOnAlbumMediaListener = listener
    }

    /**
     * 更新媒体列表
     */
    internal fun updateSelectedMediaList(mediaList: List<AlbumMediaModel>) {
        // Only the list is replaced here; the `selected` flags in mAllMediaList are left
        // untouched.
        mSelectedMediaList.clear()

        mSelectedMediaList.addAll(mediaList)

        // Selectability is set right away, but the redraw and callback are posted to the main
        // dispatcher and are dropped if onDestroy has already run.
        mMediaAdapter.setSelectable(mSelectedMediaList.size < mMaxSelectedCount)

        uiScope.launch(Dispatchers.Main) {
            mMediaAdapter.notifyDataSetChanged()

            // 内容选择器监听事件回调
            mOnPickerSelectedListener?.onPickerSelected(mSelectedMediaList.toMutableList())
        }
    }

    /**
     * 此方法为直接实现无内容选择器时的选择逻辑
     */
    private fun internalSelectMedia(mediaModel: AlbumMediaModel): Boolean {
        val selectedSize = mSelectedMediaList.size + 1

        if (selectedSize > mMaxSelectedCount) {
            // 超出最大可选数量：优先交给调用方处理，否则弹出提示，均不允许选中
            return if (mOnPickerSelectedMaxListener?.onPickerSelectedMax(context) == true) {
                false
            } else {
                Toast.makeText(context, R.string.sys_media_picker_album_selected_max, Toast.LENGTH_SHORT).show()

                false
            }
        }

        mSelectedMediaList.add(mediaModel)
        mMediaAdapter.setSelectable(selectedSize < mMaxSelectedCount)
        mMediaAdapter.notifyDataSetChanged()

        // 回调加载监听事件，如果指示器需要更新选择状态
        mOnAlbumMediaListener?.onSelectedMediaChanged()

        // 内容选择器监听事件回调
        mOnPickerSelectedListener?.onPickerSelected(mSelectedMediaList.toMutableList())

        return true
    }

    private fun loadMediaFromAlbum(folder: AlbumFolderModel, page: Int) {
        // The loader runs on the IO dispatcher. The nested launch is a child of the same scope, so
        // onDestroy cancels both.
        uiScope.launch(Dispatchers.IO) {
            val datas = mAlbumMediaLoader.loadImageFromAlbum(context, folder, mMimeType)
            Log.e("test555", "loadMediaFromAlbum: $datas")
            // The switch back to Main is needed because onLoadedAlbumMedia mutates the adapter's
            // list and notifies it.
            launch(Dispatchers.Main) {
                onLoadedAlbumMedia(datas)
            }
        }
    }

    /**
     * 媒体预览后，更新选定媒体文件信息
     */
    private fun updateSelectedMediaItems(mediaList: List<AlbumMediaModel>?) {
        // The list is rebuilt only from loaded items, so previewed selections that are not in
        // mAllMediaList are dropped.
        val checkList = mutableListOf<AlbumMediaModel>()

        mAllMediaList.forEach {
            it.selected = mediaList?.contains(it) == true

            if (it.selected) checkList.add(it)
        }

        // 内容选择器的选择项更新到相册中
        mMediaPickerContainer?.updateSelectedMediaList(checkList)

        // mSelectedMediaList is reassigned here, not cleared, and the same instance is what the
        // container just received.
        mSelectedMediaList = checkList

        mMediaAdapter.setSelectable(checkList.size < mMaxSelectedCount)

        mMediaAdapter.notifyDataSetChanged()

        // 回调加载监听事件，如果指示器需要更新选择状态
        mOnAlbumMediaListener?.onSelectedMediaChanged()

        // 内容选择器监听事件回调
        mOnPickerSelectedListener?.onPickerSelected(mSelectedMediaList.toMutableList())
    }

    /**
     * 媒体文件接口已返回数据
     */
    private fun onLoadedAlbumMedia(data: List<AlbumMediaModel>) {
        // The adapter was built with this same list instance, so it is refilled in place rather
        // than reassigned, which keeps the adapter's data current.
        mAllMediaList.clear()
        mAllMediaList.addAll(data)

        // 更新选择列表
        mAllMediaList.forEach {
            // Flags are reapplied by equality, so the selection survives a folder switch or
            // reload.
            it.selected = mSelectedMediaList.contains(it)
        }

        mMediaAdapter.notifyDataSetChanged()
    }

    /**
     * 配置回调给调用方处理
     */
    interface OnAlbumMediaListener {
        /**
         * 监听媒体选择状态变化事件
         */
        fun onSelectedMediaChanged()
    }

    override fun onClickCameraCapture() {
    }

}
