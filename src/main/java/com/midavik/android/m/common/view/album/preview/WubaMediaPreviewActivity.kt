/*
 * Full-screen pager that previews every item of WubaMediaPickerSpec.mAllMediaList and shows the
 * current position in the action bar title. onCreate sets the layout and calls parseIntent, which
 * copies the list, counts the selected items and reads the limit and start position from the
 * extras. initViews then wires the action bar, the done button and the pager. parseIntent must run
 * first because the adapter is built over mAllMediaList. Page changes arrive through
 * onPageSelected, which updates mCurrMedia and the title. Closing and the done button both just
 * finish the activity.
 */
package com.midavik.android.m.common.view.album.preview

import android.os.Bundle
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.midavik.android.m.R
import com.midavik.android.m.common.view.album.WubaMediaPickerSpec
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar
import com.dortefen.bangbang.uicomponents.utils.StatusBarHelper
import com.dortefen.client_framework.base.RxActivity
import com.dortefen.ui.component.mediapicker.model.AlbumMediaModel

/**
 * 媒体预览页
 */
class WubaMediaPreviewActivity : RxActivity(), ViewPager.OnPageChangeListener {

    companion object {

        /**
         * 预览媒体列表
         */
        const val EXTRA_KEY_MEDIA_LIST = "preview_media_list"

        /**
         * 默认类型
         */
        const val EXTRA_KEY_MIME_TYPE = "preview_mime_type"

        /**
         * 最大可选择数量
         */
        const val EXTRA_KEY_MAX_SELECTED_COUNT = "preview_max_selected_count"

        /**
         * 初始状态时选中的位置（int）
         */
        const val EXTRA_KEY_DEFAULT_POSITION = "preview_default_position"

        /**
         * 是否从媒体选择器打开（boolean）
         */
        const val EXTRA_KEY_FROM_MEDIA_PICKER = "preview_from_media_picker"

        /**
         * 预览结果回传的选中数据
         */
        const val EXTRA_RESULT_SELECTED_MEDIA_LIST = "preview_result_selected_media_list"

    }

    /**
     * 在媒体选择器中打开的标识
     */
    private var isFromMediaPicker: Boolean = false

    private var mActionBar: IMHeadBar? = null

    private var mViewPager: ViewPager? = null

    private var mAdapter: MediaPreviewAdapter? = null

    /**
     * 当前页显示的图片
     */
    private var mCurrMedia: AlbumMediaModel? = null

    /**
     * 完成按钮
     */
    private var mDoneButton: Button? = null

    // -1 表示未限制
    private var mMaxSelectedCount: Int = -1

    /**
     * 选中的计数
     */
    private var mSelectedCount: Int = 0

    /**
     * 当前界面所有的图片
     */
    private val mAllMediaList: MutableList<AlbumMediaModel> = mutableListOf()

    /**
     * 已选择的图片（解析Intent的时候初始化）
     */
    private val mSelectedMediaList: MutableList<AlbumMediaModel> = mutableListOf()

    /**
     * Page to open first; it is 0 when the extra or the whole extras bundle is missing.
     */
    private var mInitSelectedPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.fullScreenTransparent(this, false)
        setContentView(R.layout.sys_media_picker_preview_page)
        parseIntent()
        initViews()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // position indexes the same list the adapter pages through, so the pager and mCurrMedia
        // stay aligned.
        mCurrMedia = mAllMediaList[position]
        setupTitleView()
    }

    private fun parseIntent() {
        val intent = intent
        val bundle = intent.extras
        isFromMediaPicker = bundle?.getBoolean(EXTRA_KEY_FROM_MEDIA_PICKER, false) ?: false
        // The list comes from this shared spec object, not from the Intent extras.
        val allSelected = WubaMediaPickerSpec.mAllMediaList
        if (!allSelected.isNullOrEmpty()) {
            allSelected.forEach {
                mAllMediaList.add(it)
                // For example, three items with the first and last selected give mSelectedCount 2
                // and a selected list that holds those two in list order.
                if (it.selected) {
                    mSelectedCount++
                    mSelectedMediaList.add(it)
                }
            }
            // Starts at the first item whatever the default position is; onPageSelected replaces
            // it after the initial jump.
            mCurrMedia = allSelected[0]
        }
        // Falls back to -1, meaning no limit, when the extra or the extras are absent.
        mMaxSelectedCount = bundle?.getInt(EXTRA_KEY_MAX_SELECTED_COUNT, -1)
                ?: -1
        mInitSelectedPosition = bundle?.getInt(EXTRA_KEY_DEFAULT_POSITION, 0) ?: 0
    }

    private fun initViews() {
        mActionBar = findViewById(R.id.sys_media_picker_action_bar)
        mViewPager = findViewById(R.id.sys_media_picker_preview_view)
        mDoneButton = findViewById(R.id.sys_media_picker_done_button)
        mDoneButton?.setOnClickListener {
            donePreview()
        }
        setupActionBar()
        setupTitleView()
        setupViewPager()
    }

    private fun cancelPreview() {
        finish()
    }

    private fun donePreview() {
        finish()
    }

    private fun setupActionBar() {
        mActionBar?.setBackButtonLeftDrawable(R.drawable.btn_close)
        mActionBar?.setTitleTextColor(R.color.white)
        mActionBar?.setOnBackClickListener {
            cancelPreview()
        }
    }

    private fun setupTitleView() {
        // Before the pager has an adapter this is 0. With five items on page index 2, the title
        // ends in （3/5）.
        val currIndex = mViewPager?.currentItem ?: 0
        val totalCount = mAllMediaList.size
        mActionBar?.setTitle("图片预览（${currIndex + 1}/$totalCount）")
    }

    private fun setupViewPager() {
        mAdapter = MediaPreviewAdapter(supportFragmentManager, mAllMediaList)
        mViewPager?.adapter = mAdapter
        mViewPager?.addOnPageChangeListener(this)
        // 设置初始的显示位置
        if (mInitSelectedPosition != 0) {
            // The jump is not animated. The listener was added first so that onPageSelected
            // refreshes the title, and position 0 is skipped because the pager already starts
            // there.
            mViewPager?.setCurrentItem(mInitSelectedPosition, false)
        }
    }


}
