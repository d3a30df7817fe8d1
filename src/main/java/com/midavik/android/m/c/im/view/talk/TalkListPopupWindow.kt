/*
 * Shows a small popup menu whose rows come from a list of MenuItemInfo in a vertical RecyclerView.
 * The constructor sets up the window, builds the adapter in initView and only then seeds the list
 * in initData, since initData uses the adapter with `!!`. Callers replace the rows through
 * setMenuList and register an OnMenuItemListener. Tapping a row closes the popup and passes that
 * row's index to the listener. The popup, its adapter and its view holders share mList and the
 * listener field.
 */
package com.midavik.android.m.c.im.view.talk

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.R
import com.dortefen.bangbang.uicomponents.DividerItemDecoration
import com.dortefen.bangbang.uicomponents.IMTextView
import com.dortefen.bangbang.uicomponents.popup.RelativePopupWindow
import com.dortefen.client_framework.base.adapter.BaseRecyclerAdapter
import com.dortefen.client_framework.base.adapter.BaseViewHolder
import com.dortefen.client_framework.zlog.page.PageInfo

/**
 * 聊一聊列表的popup弹窗：置顶删除
 */
class TalkListPopupWindow(private val mContext: Context) : RelativePopupWindow() {

    private val mPageInfo: PageInfo
    private var mMenuAdapter: MenuAdapter? = null
    /**
     * Backing list handed to the adapter; setMenuList refills this same instance instead of
     * replacing it.
     */
    private val mList: MutableList<MenuItemInfo> = ArrayList()

    /**
     * 点击事件
     */
    private var mOnMenuItemListener: OnMenuItemListener? = null

    init {
        mPageInfo = PageInfo.get(mContext, this)

        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Outside touches together with a focusable window let a tap elsewhere dismiss the popup.
        isOutsideTouchable = true
        isFocusable = true
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // A background drawable is set so the outside-touch dismissal takes effect; this one is
        // fully transparent.
        setBackgroundDrawable(ColorDrawable(0))

        val view = LayoutInflater.from(mContext).inflate(R.layout.talk_list_menu_view, null)
        initView(view)
        contentView = view

        initData()
    }

    fun setOnMenuItemListener(onMenuItemListener: OnMenuItemListener?) {
        mOnMenuItemListener = onMenuItemListener
    }

    private fun initView(contentView: View) {
        val mRecycleView = contentView.findViewById<RecyclerView>(R.id.recycle_view)

        mMenuAdapter = MenuAdapter(mPageInfo, mContext)
        mRecycleView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

        val itemDecoration = DividerItemDecoration(mContext, 1)
        itemDecoration.setDivider(ColorDrawable(Color.parseColor("#999999")))
        mRecycleView.addItemDecoration(itemDecoration)

        mRecycleView.adapter = mMenuAdapter
    }

    private fun initData() {
        // Seeds one placeholder row with a null title and index 0 until setMenuList supplies the
        // real items.
        mList.add(MenuItemInfo())
        mMenuAdapter!!.setData(mList)
        mMenuAdapter!!.notifyDataSetChanged()
    }

    /**
     * 更新列表
     */
    fun setMenuList(menuList: List<MenuItemInfo>) {
        mList.clear()
        mList.addAll(menuList)

        mMenuAdapter!!.setData(mList)
        mMenuAdapter!!.notifyDataSetChanged()
    }

    /**
     * Rebinds every row from the current list, and returns silently if the adapter was never
     * created.
     */
    fun updateState(type: Int) {
        mMenuAdapter ?: return
        mMenuAdapter!!.notifyDataSetChanged()
    }

    private inner class MenuAdapter(pageInfo: PageInfo, context: Context) : BaseRecyclerAdapter<MenuItemInfo>(pageInfo, context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
            val view = inflater.inflate(R.layout.talk_list_menu_item_view, parent, false)
            return MenuViewHolder(view)
        }
    }

    inner class MenuViewHolder(itemView: View) : BaseViewHolder<MenuItemInfo>(itemView) {
        var mTvTitle: IMTextView = itemView.findViewById(R.id.tv_title)

        override fun onBind(data: MenuItemInfo?, position: Int) {
            // A null item is left unbound, so that row gets neither a new click handler nor a
            // title.
            data ?: return

            itemView.setOnClickListener {
                // The popup closes before the listener runs, so the listener sees it already
                // dismissed.
                dismiss()
                if (mOnMenuItemListener != null) {
                    mOnMenuItemListener!!.onItemClick(data.index)
                }
            }
            mTvTitle.text = data.title
        }
    }

    /**
     * 弹出列表Info
     */
    data class MenuItemInfo(
            var title: String? = null,//文案
            var icon: Int = 0,//图标
            var index: Int = 0,//index状态
            var selected: Boolean = false//是否选中
    ) {

    }

    /**
     * 点击监听
     */
    interface OnMenuItemListener {
        fun onItemClick(type: Int)
    }

    companion object {
        const val INDEX_TOP = 0
        const val INDEX_DELETE = 1
    }
}
