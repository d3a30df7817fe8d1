/*
 * Shows the device's album media in a grid view and lets the user switch folders through a
 * drop-down list opened from the page title. Folder data comes from AlbumMediaLoader queries run
 * on the IO dispatcher. Results are handed back on the main thread to one of two callbacks: one
 * also reloads the media grid, the other only refreshes the folder list and selection.
 * mFolderDataList and mSelectedFolder are the shared state: the adapter displays the first, and
 * the title and media grid follow the second. All coroutines run in the MainScope the class
 * delegates to, which onDestroy cancels.
 */
package com.midavik.android.m.common.view.album.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.R
import com.midavik.android.m.common.view.album.WubaMediaPickerSpec
import com.midavik.android.m.common.view.album.core.getAllMediaFolderName
import com.midavik.android.m.common.view.album.util.drawable
import com.midavik.android.m.common.view.album.util.getWindowSize
import com.midavik.android.m.common.view.album.util.tint
import com.midavik.android.m.common.view.album.view.WubaAlbumView.OnAlbumMediaListener
import com.midavik.android.m.common.view.album.view.style.WubaTextViewAppearance
import com.midavik.android.m.common.view.album.view.style.setupByAppearance
import com.dortefen.ui.component.mediapicker.album.adapter.AlbumFolderAdapter
import com.dortefen.ui.component.mediapicker.album.adapter.AlbumFolderAdapter.IAlbumFolderAdapterListener
import com.dortefen.ui.component.mediapicker.loader.AlbumMediaLoader
import com.dortefen.ui.component.mediapicker.loader.LoaderCallback
import com.dortefen.ui.component.mediapicker.model.AlbumFolderModel
import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel
import com.dortefen.ui.component.widget.WubaConstrainedRecyclerView
import com.dortefen.ui.component.widget.WubaPreventTouchView
import com.dortefen.ui.component.widget.rv.DividerItemDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 系统图片选择器容器视图
 */
class WubaAlbumPicker : WubaPickerView(),
    View.OnClickListener,
    CoroutineScope by MainScope(),
    IAlbumFolderAdapterListener,
    OnAlbumMediaListener {

    /**
     * Root layout into which the folder drop-down is added on first unfold.
     */
    private lateinit var mContainerView: RelativeLayout

    /**
     * Shows the selected folder name; both this view and the icon beside it toggle the folder list
     * through onClick.
     */
    private lateinit var mTitleTextView: TextView
    private lateinit var mTitleIconView: ImageView
    private lateinit var mHintTextView: TextView
    private lateinit var mDoneButton: Button
    private lateinit var mBackIv: ImageView

    /**
     * 文件夹列表容器 view
     */
    private var mFolderContainerView: View? = null

    /**
     * 文件夹列表 view
     */
    private lateinit var mFolderRecyclerView: WubaConstrainedRecyclerView

    /**
     * 文件夹列表点击外部区域的 view
     */
    private lateinit var mFolderOutsideView: WubaPreventTouchView

    /**
     * 媒体列表 view
     */
    internal var mAlbumMediaView: WubaAlbumView? = null

    /**
     * 提示文本
     */
    private var mHintText: CharSequence? = null
    /**
     * Applied to the hint view by setupHintView only when the hint text is non-empty.
     */
    private var mHintTextAppearance: WubaTextViewAppearance? = null

    /**
     * 当前选中的文件夹
     */
    private var mSelectedFolder: AlbumFolderModel? = null

    /**
     * Created on the first unfold, so notifyDataSetChanged calls made before then are skipped by
     * the safe call.
     */
    internal var mFolderAdapter: AlbumFolderAdapter? = null

    /**
     * Tinted drawables cached on first successful build; a null result (no context) is not cached
     * and is retried on the next request.
     */
    private var mFoldedIcon: Drawable? = null
    private var mUnfoldedIcon: Drawable? = null

    /**
     * Callbacks clear and refill this list in place instead of reassigning it, because the adapter
     * receives it once in setData and is then only notified.
     */
    internal var mFolderDataList: MutableList<AlbumFolderModel> = mutableListOf()

    /**
     * Starts folded; only setFolderState and closeFolderRecyclerView change it.
     */
    private var mFolderState = STATE_FOLDER_FOLDED

    internal var mAlbumMediaLoader = AlbumMediaLoader()

    /**
     * Returned by getTitleIcon while the list is unfolded. The drawable is loaded and tinted with
     * getTintColor only while the field is still null.
     */
    private fun getMFoldedIcon(): Drawable? {
        if (mFoldedIcon == null) {
            mFoldedIcon = context?.let { it.drawable(R.drawable.sys_btn_list_fold) }.let {
                it.tint(
                    getTintColor()
                )
            }
        }
        return mFoldedIcon
    }

    /**
     * Returned by getTitleIcon while the list is folded; cached the same way as the other icon.
     */
    private fun getMUnfoldedIcon(): Drawable? {
        if (mUnfoldedIcon == null) {
            mUnfoldedIcon = context?.let { it.drawable(R.drawable.sys_btn_list_unfold) }.let {
                it.tint(
                    getTintColor()
                )
            }
        }
        return mUnfoldedIcon
    }

    override fun title(): String = "相册"


    override fun layoutId(): Int = R.layout.sys_media_picker_album_page

    /**
     * Reads the picker spec here so the hint and initial folder are set before the setup methods
     * read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        parsePickerSpec()
    }

    /**
     * With a non-empty selection, first drops selected items that no longer exist, and that path
     * then reloads folders itself. Otherwise it reloads folders directly. Both paths use the
     * refresh callback, which also reloads the media grid.
     */
    override fun onResume() {
        super.onResume()

        if ((mMediaPickerContainer?.getSelectedMediaCount() ?: 0) > 0) {
            // 检查已经被选中的媒体文件是否存在
            checkSelectedMediaExists()
        } else {
            // 加载最新的相册文件夹列表
            loadAlbumFolders(context, mRefreshFolderCallback)
        }
    }

    /**
     * Cancelling the scope stops pending loads, so their main-thread callbacks do not run against
     * destroyed views.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAlbumMediaView?.onDestroy()
        cancel()
    }

    /**
     * Refreshes the done-button count and reloads folders and media each time the page becomes
     * visible.
     */
    override fun onPageShow() {
        setupSelectedCountView() // 每次再顯示的時候刷新一下

        loadAlbumFolders(context, mRefreshFolderCallback)
        mAlbumMediaView?.onResume()
    }

    override fun onPageHidden() {
    }

    /**
     * mAlbumMediaView must be bound before setupMediaRecyclerView, and the title and button views
     * before the setup calls at the end, since those write to them.
     */
    override fun initContentView(view: View) {
        mContainerView = view.findViewById(R.id.sys_media_picker_container)

        mTitleTextView = view.findViewById(R.id.sys_media_picker_album_title_text)
        mTitleTextView.setOnClickListener(this)
        mTitleIconView = view.findViewById(R.id.sys_media_picker_album_title_icon)
        mTitleIconView.setOnClickListener(this)
        mHintTextView = view.findViewById(R.id.sys_media_picker_hint_text)
        mAlbumMediaView = view.findViewById(R.id.sys_media_picker_album_media_list)
        setupMediaRecyclerView()

        mDoneButton = view.findViewById(R.id.sys_media_picker_done_button)
        mBackIv = view.findViewById(R.id.back_iv)
        mDoneButton.setOnClickListener(this)
        mBackIv.setOnClickListener(this)

        setupTitleView()
        setupTitleIconView()
        setupHintView()
        setupSelectedCountView()
    }

    override fun onSelectedMediaChanged(state: Int, media: AlbumMediaModel) {
        mAlbumMediaView?.onSelectedMediaChanged(state, media)
    }

    /**
     * Selecting the folder already shown is ignored (compared with equals). Otherwise the grid is
     * reloaded and the drop-down folds.
     */
    override fun onSelectFolder(folderModel: AlbumFolderModel) {
        if (mSelectedFolder != folderModel) {
            mSelectedFolder = folderModel
            notifySelectedAlbumFolderChanged()
            // 关闭收起图标
            setFolderState(STATE_FOLDER_FOLDED)
        }
    }

    /**
     * Title text and title icon share the same toggle. Done hands off to the container, and back
     * finishes the hosting activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sys_media_picker_album_title_text -> {
                setFolderState(
                    if (mFolderState == STATE_FOLDER_FOLDED) {
                        STATE_FOLDER_UNFOLDED
                    } else {
                        STATE_FOLDER_FOLDED
                    }
                )
            }
            R.id.sys_media_picker_album_title_icon -> {
                setFolderState(
                    if (mFolderState == STATE_FOLDER_FOLDED) {
                        STATE_FOLDER_UNFOLDED
                    } else {
                        STATE_FOLDER_FOLDED
                    }
                )
            }
            R.id.sys_media_picker_done_button -> {
                mMediaPickerContainer?.onMediaPickerDone()
            }

            R.id.back_iv -> {
                activity?.finish()
            }
        }
    }

    /**
     * Preview results are forwarded to the media view, which decides by request code whether they
     * concern it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 媒体预览页面结果
        mAlbumMediaView?.onPreviewMediaResult(requestCode, resultCode, data)
    }

    /**
     * Called by the media view through OnAlbumMediaListener whenever its selection changes.
     */
    override fun onSelectedMediaChanged() {
        setupSelectedCountView()
    }

    /**
     * A folder from the spec becomes the initial selection; when it is null, loadAlbumFolders
     * later falls back to the all-media placeholder.
     */
    private fun parsePickerSpec() {
        mHintText = WubaMediaPickerSpec.albumHintText
        mHintTextAppearance = WubaMediaPickerSpec.albumHintTextAppearance

        mSelectedFolder = WubaMediaPickerSpec.albumFolder
    }

    /**
     * Falls back to the all-media name while no folder is selected.
     */
    private fun setupTitleView() {
        mTitleTextView.text = (mSelectedFolder?.name ?: getAllMediaFolderName(context))
    }

    private fun setupTitleIconView() {
        mTitleIconView.setImageDrawable(getTitleIcon())
    }

    /**
     * GONE rather than INVISIBLE, so an empty hint takes no space in the layout.
     */
    private fun setupHintView() {
        if (mHintText.isNullOrEmpty().not()) {
            mHintTextView.visibility = View.VISIBLE
            mHintTextView.setupByAppearance(mHintTextAppearance)
            mHintTextView.text = mHintText
        } else {
            mHintTextView.visibility = View.GONE
        }
    }

    /**
     * Registers this page as the media view's listener and container fragment, so selection
     * changes and preview results come back here.
     */
    private fun setupMediaRecyclerView() {
        mAlbumMediaView?.setMimeType(WubaMediaPickerSpec.mimeType)
        mAlbumMediaView?.setAlbumCaptureEnterVisible(WubaMediaPickerSpec.albumCaptureEnterVisible)
        mAlbumMediaView?.setAlbumFolder(WubaMediaPickerSpec.albumFolder)
        mAlbumMediaView?.setMaxSelectedCount(WubaMediaPickerSpec.imageMaxSelectedCount)
        mAlbumMediaView?.setOnPickerSelectedMaxListener(WubaMediaPickerSpec.onPickerSelectedMaxListener)
        mAlbumMediaView?.setMediaPickerContainer(mMediaPickerContainer)
        mAlbumMediaView?.setAlbumContainerFragment(this)
        mAlbumMediaView?.setOnAlbumMediaListener(this)
    }

    /**
     * Returns early on an unchanged state, so a repeated call does not reload folder data.
     * Unfolding builds or shows the list and queries folders, folding hides it, and the title and
     * icon are refreshed either way.
     */
    private fun setFolderState(state: Int) {
        if (mFolderState == state) {
            return
        }

        mFolderState = state

        if (mFolderState == STATE_FOLDER_UNFOLDED) {
            unfoldAlbumFolderRecyclerView()
        } else {
            mFolderContainerView?.visibility = View.GONE
        }

        setupTitleView()
        setupTitleIconView()
    }

    /**
     * Used for taps outside the list. Unlike setFolderState, it does not check the current state
     * or reset the title text.
     */
    private fun closeFolderRecyclerView() {
        mFolderState = STATE_FOLDER_FOLDED
        mFolderContainerView?.visibility = View.GONE
        setupTitleIconView()
    }

    /**
     * Builds the drop-down only once, keyed on mFolderContainerView being null; later unfolds just
     * show it and reload data. The maximum height is 70% of the window height, e.g. 2000 px gives
     * 1400. An unknown window size gives 0, and then no limit is set.
     */
    private fun unfoldAlbumFolderRecyclerView() {
        if (mFolderContainerView == null) {
            // 添加列表布局 view
            addFolderRecyclerViewToContainer()

            // 计算最大高度
            val maxHeight = ((context?.getWindowSize()?.y ?: 0) * 0.7f).toInt()
            if (maxHeight > 0) {
                mFolderRecyclerView.setMaxHeight(maxHeight)
            }

            val itemDecoration = DividerItemDecoration(RecyclerView.VERTICAL)
            // The divider drawable is applied only when a context is available.
            context?.let { it.drawable(R.drawable.sys_media_picker_folder_list_divider) }
                ?.let { itemDecoration.setDrawable(it) }

            mFolderAdapter = AlbumFolderAdapter()
            mFolderAdapter?.setData(mFolderDataList)
            mFolderAdapter?.setAlbumFolderAdapterListener(this)

            mFolderRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            mFolderRecyclerView.addItemDecoration(itemDecoration)
            mFolderRecyclerView.adapter = mFolderAdapter
        }

        mFolderContainerView?.visibility = View.VISIBLE
        loadAlbumFoldersData()
    }

    /**
     * Inflates without attaching (false) and adds the view manually, with params placing it below
     * the title panel and filling the rest. mFolderRecyclerView and mFolderOutsideView are
     * lateinit and assigned only here, so they are valid only after the first unfold.
     */
    private fun addFolderRecyclerViewToContainer() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.sys_media_picker_album_folder_layout, mContainerView, false)
        mFolderContainerView = view.findViewById(R.id.sys_media_picker_album_folder_list_container)
        if (mFolderContainerView != null) {
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.addRule(RelativeLayout.BELOW, R.id.sys_media_picker_album_title_panel)
            mFolderContainerView!!.layoutParams = layoutParams
        }

        mFolderRecyclerView = view.findViewById(R.id.sys_media_picker_album_folder_list)

        mFolderOutsideView = view.findViewById(R.id.sys_media_picker_album_folder_outside)
        mFolderOutsideView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                closeFolderRecyclerView()
            }
        })

        mContainerView.addView(view)
    }

    /**
     * While unfolded the folded icon is shown, and the unfolded icon otherwise.
     */
    private fun getTitleIcon(): Drawable? {
        return if (mFolderState == STATE_FOLDER_UNFOLDED) getMFoldedIcon() else getMUnfoldedIcon()
    }

    /**
     * Button text is the fixed label followed by the count spannable from the base class.
     */
    internal fun setupSelectedCountView() {
        mDoneButton?.let {
            it.text = TextUtils.concat("完成", createSelectedCountSpannable())
        }
    }

    /**
     * On the IO dispatcher, collects the file ids of the selected items and asks the loader which
     * still exist in the album. The selected list is pruned in place, and the count is then
     * refreshed on the main thread. Folders are reloaded at the end even when nothing was
     * selected.
     */
    private fun checkSelectedMediaExists() {
        // 检测已经被选中的媒体文件是否存在
        this.launch(Dispatchers.IO) {
            Log.e("test555", "------ Thread1111 = ${Thread.currentThread().name}")
            val selectedMediaIdList: MutableList<Long> = mutableListOf()
            val selectedMediaList = mMediaPickerContainer?.getSelectedMediaList() as MutableList<AlbumMediaModel>?
            if (selectedMediaList.isNullOrEmpty().not()) {
                // Items with a null fileId contribute no id to the query.
                for (media in selectedMediaList!!) {
                    media.fileId?.let { selectedMediaIdList.add(it) }
                }

                val mediaList =
                    context?.let { mAlbumMediaLoader.loadMediaFromAlbumById(it, selectedMediaIdList) }
                // A null result (no context) leaves the selection untouched, while an empty result
                // clears it entirely.
                if (mediaList != null) {
                    if (mediaList.isEmpty()) {
                        selectedMediaList.clear()
                    } else {
                        val iterator = selectedMediaList.iterator()
                        while (iterator.hasNext()) {
                            val media = iterator.next()
                            // An item is kept only if its fileId is contained in the list the
                            // loader returned.
                            val isExist = mediaList.contains(media.fileId)
                            if (!isExist) {
                                iterator.remove()
                            }
                        }

                    }

                    // 刷新已选的媒体个数
                    mAlbumMediaView?.updateSelectedMediaList(selectedMediaList)
                    this.launch(Dispatchers.Main) {
                        setupSelectedCountView()
                    }
                }
            }
            Log.e("test555", "------ Thread2222 = ${Thread.currentThread().name}")
            // 加载最新的相册文件夹列表
            loadAlbumFolders(context, mRefreshFolderCallback)
        }
    }

    /**
     * Seeds the list with the all-media placeholder so the drop-down is not empty while the query
     * runs. It then loads with mLoadFolderCallback, so opening the list does not reload the media
     * grid.
     */
    private fun loadAlbumFoldersData() {
        // 第一项固定为所有媒体文件夹，数据数量仅为 1 个
        if (mFolderDataList.isEmpty()) {
            mFolderDataList.add(createAllMediaFolder(context))
            mFolderAdapter?.notifyDataSetChanged()
        }

        // 查询数据库，获取最新的文件夹列表数据
        loadAlbumFolders(context, mLoadFolderCallback)
    }


    /**
     * With no selection yet, selects the all-media placeholder and updates the title on the main
     * thread. A null context stops after that step. The query runs on IO and its result is
     * delivered on Main; a null callback falls back to mLoadFolderCallback.
     */
    internal fun loadAlbumFolders(context: Context?, callback: LoaderCallback<MutableList<AlbumFolderModel>>?) {
        // 如果还没有选中文件夹，选中默认的 “所有媒体” 文件夹
        if (mSelectedFolder == null) {
            mSelectedFolder = createAllMediaFolder(context)
            this.launch(Dispatchers.Main) {
                setupTitleView()
            }
        }

        context ?: return
        Log.e("test555", "------ 333 Thread = ${Thread.currentThread().name}")
        this.launch(Dispatchers.IO) {
            Log.e("test555", "------ 444 Thread = ${Thread.currentThread().name}")
            val mimeType = WubaMediaPickerSpec.mimeType
            val folders = mAlbumMediaLoader.loadAlbumFolders(context, mimeType)
            Log.e("test555", "loadAlbumFolders: ${folders}")
            this.launch(Dispatchers.Main) {
                (callback ?: mLoadFolderCallback).onLoaded(folders)
            }
        }
    }

    /**
     * An empty result keeps the current selection. A folder whose bucketId matches the selection
     * replaces it with the freshly loaded instance; otherwise, for example when the selected
     * folder was deleted, the first entry is selected.
     */
    internal fun updateSelectedAlbumFolder(folders: MutableList<AlbumFolderModel>) {
        // 更新选中的文件夹
        if (folders.isEmpty()) {
            return
        }

        // 如果 mSelectedFolder 为空，即还没选中过文件夹，则默认选中第一个，然后刷新标题视图即可
        if (mSelectedFolder == null) {
            mSelectedFolder = folders[0]
            setupTitleView()
            return
        }


        // 选中的文件夹未被清空，仍然存在。那么就选中该文件夹。
        // 选中的文件夹已经不存在，则选择 “所有媒体” 文件夹，一般是第一个位置
        for (folder in folders) {
            if (folder.bucketId == mSelectedFolder?.bucketId) {
                mSelectedFolder = folder
                setupTitleView()
                return
            }
        }

        // 前文中如果没有选中的文件夹，即为空时，选中第一项，该条件已经不满足了。
        // 所以该处逻辑只可能是已选中的文件夹已经不存在。需要默认选中第一个，即 “所有媒体” 文件夹
        mSelectedFolder = folders[0]
        setupTitleView()
    }

    /**
     * Reloads the media grid for the new folder; does nothing while no folder is selected.
     */
    private fun notifySelectedAlbumFolderChanged() {
        if (mSelectedFolder != null) {
            mAlbumMediaView?.refreshMediaFromAlbum(mSelectedFolder!!)
        }
    }

    /**
     * Replaces the folder list, reconciles the selection, then reloads the grid for the selection
     * or, if still null, a new all-media placeholder.
     */
    internal val mRefreshFolderCallback: LoaderCallback<MutableList<AlbumFolderModel>> = object :
        LoaderCallback<MutableList<AlbumFolderModel>> {
        override fun onLoaded(data: MutableList<AlbumFolderModel>) {

            mFolderDataList.clear()
            mFolderDataList.addAll(data)
            mFolderAdapter?.notifyDataSetChanged()
            updateSelectedAlbumFolder(data)

            // 刷新所有媒体列表
            mAlbumMediaView?.refreshMediaFromAlbum(mSelectedFolder ?: createAllMediaFolder(context))
        }
    }

    /**
     * Same as mRefreshFolderCallback except that the media grid is not reloaded.
     */
    internal val mLoadFolderCallback: LoaderCallback<MutableList<AlbumFolderModel>> = object :
        LoaderCallback<MutableList<AlbumFolderModel>> {
        override fun onLoaded(data: MutableList<AlbumFolderModel>) {
            mFolderDataList.clear()
            mFolderDataList.addAll(data)
            mFolderAdapter?.notifyDataSetChanged()
            updateSelectedAlbumFolder(data)
        }
    }


    companion object {

        /**
         * A new instance is built on every call, so comparisons in onSelectFolder and
         * updateSelectedAlbumFolder depend on the model's equals and on bucketId respectively.
         */
        internal fun createAllMediaFolder(context: Context?): AlbumFolderModel {
            return AlbumFolderModel(-1, -1, getAllMediaFolderName(context), "", null, 0)
        }


        const val REQUEST_CODE_PREVIEW = 10100

        /**
         * Only these two values are ever assigned to mFolderState.
         */
        private const val STATE_FOLDER_UNFOLDED = 0
        private const val STATE_FOLDER_FOLDED = 1
    }
}
