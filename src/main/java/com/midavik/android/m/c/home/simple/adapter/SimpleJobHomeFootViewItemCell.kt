/*
 * Adapter delegate that shows one of the adapter's foot views as a load-more row after the headers
 * and job items. Each cell is tied to one footViewIndex and reads the adapter's shared mListState
 * on every bind. FooterViewHolder wraps that foot view in a vertical LinearLayout and moves the
 * view back in if it was attached elsewhere. It sets the status text for the current state and
 * calls the callback with 1 when the row is tapped in the ERROR or IDLE state.
 */
package com.midavik.android.m.c.home.simple.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.R
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.c.home.widget.RefreshListState
import com.midavik.android.m.common.interfaces.OnOptCallBack
import com.dortefen.client_framework.base.adapterdelegate.AdapterDelegate

/**
 * 底部加载更多的类
 *
 */
class SimpleJobHomeFootViewItemCell : AdapterDelegate<List<@JvmSuppressWildcards IJobBaseBean>> {
    private val adapter: SimpleHomeJobListAdapter

    /**
     * 按钮回调
     */
    private val onOptCallBack: OnOptCallBack

    /**
     * 底部View 下标
     */
    private val footViewIndex: Int

    /**
     * 底部View高度
     */
    private var bottomViewHeight: Int? = 0

    private val context: Context

    /**
     * Leaves bottomViewHeight at 0, so the holder gives bottom_view zero height.
     */
    constructor(
        adapter: SimpleHomeJobListAdapter,
        onOptCallBack: OnOptCallBack,
        footViewIndex: Int
    ) {
        this.adapter = adapter
        this.onOptCallBack = onOptCallBack
        this.footViewIndex = footViewIndex
        context = adapter.context
    }

    /**
     * Same as the first constructor, but also sets the height the holder applies to bottom_view.
     */
    constructor(
        adapter: SimpleHomeJobListAdapter,
        onOptCallBack: OnOptCallBack,
        footViewIndex: Int,
        bottomViewHeight: Int
    ) {
        this.adapter = adapter
        this.onOptCallBack = onOptCallBack
        this.footViewIndex = footViewIndex
        context = adapter.context
        this.bottomViewHeight = bottomViewHeight
    }

    override fun isForViewType(items: List<IJobBaseBean>, position: Int): Boolean {
        // Footer rows come after the headers and items. With 2 headers, 10 items and footViewIndex
        // 0, this cell claims position 12, and footViewIndex 1 would claim 13.
        return position == adapter.headersCount + items.size + footViewIndex
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = adapter.getmFootViews().get(footViewIndex)
        // The foot view is a single instance held by the adapter, so it must leave any earlier
        // parent first, because addView throws for a view that already has a parent.
        if (view.parent != null) {
            val parent = view.parent as ViewGroup
            parent.removeView(view)
        }
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(view)
        // This wrapper becomes itemView and must stay a ViewGroup, because bindListState casts
        // itemView to add the foot view back in.
        layout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The holder's findViewById calls search this wrapper, so more_layout, txt_loading and
        // bottom_view must exist inside the foot view. If txt_loading is missing, the cast to
        // TextView fails.
        return FooterViewHolder(
            layout,
            context,
            view,
            onOptCallBack,
            bottomViewHeight!!
        )
    }

    override fun onBindViewHolder(
        items: List<IJobBaseBean>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // With no adapter state, the holder keeps whatever text and state it had before.
        val mListState = adapter.mListState
        if (mListState != null) {
            if (holder is FooterViewHolder) {
                holder.bindListState(mListState)
                val headersCount = adapter.headersCount // 头部数量
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * 底部加载更多的类
     *
     */
    class FooterViewHolder(
        itemView: View,
        private val context: Context,
        private val container: View,
        onOptCallBack: OnOptCallBack?,
        bottomViewHeight: Int
    ) : RecyclerView.ViewHolder(itemView) {
        private val moreLayout: View

        private val txtLoading: TextView

        private val bottomView: View

        private var state: RefreshListState? = null

        /**
         * A tap asks for another load only in ERROR or IDLE. Taps during LOADING or NOMORE are
         * ignored.
         */
        private val clickListener = View.OnClickListener {
            if (state == RefreshListState.ERROR
                || state == RefreshListState.IDLE
            ) {
                onOptCallBack?.callBack(1)
            }
        }

        init {
            moreLayout = itemView.findViewById<View>(R.id.more_layout)
            txtLoading = itemView.findViewById<View>(R.id.txt_loading) as TextView
            bottomView = itemView.findViewById<View>(R.id.bottom_view)
            state = RefreshListState.IDLE
            // This needs bottom_view to already have layout params from its layout.
            bottomView.layoutParams.height = bottomViewHeight // 底部 底部占位View的高度
            moreLayout.setOnClickListener(clickListener)
        }

        fun bindListState(state: RefreshListState) {
            // The shared foot view is moved into this holder's itemView when it sits elsewhere or has no parent.
            if (container.parent != null) {
                val parent = container.parent as ViewGroup
                // If the foot view already sits in this itemView, nothing is moved.
                if (parent != itemView) {
                    parent.removeView(container)
                    (itemView as ViewGroup).addView(container)
                }
            } else {
                (itemView as ViewGroup).addView(container)
            }
            // Stored so the click listener can decide from it whether a tap fires the callback.
            this.state = state
            if (state == RefreshListState.LOADING) {
                txtLoading.text = "机遇加载中"
            } else if (state == RefreshListState.IDLE) {
                txtLoading.text = "加载完成"
            } else if (state == RefreshListState.ERROR) {
                txtLoading.text = "加载失败"
            } else if (state == RefreshListState.NOMORE) {
                txtLoading.text = "我是有底线的"
            }
        }
    }

    companion object {
        private val TAG = SimpleJobHomeFootViewItemCell::class.java.simpleName
    }
}
