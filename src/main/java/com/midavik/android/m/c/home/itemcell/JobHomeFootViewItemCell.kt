/*
 * Supplies the footer rows of a home job list by wrapping the adapter's footer view at
 * footViewIndex in a vertical LinearLayout. Each instance matches exactly one adapter position,
 * just past the headers and items. The holder keeps the latest RefreshListState and shows a label
 * for it. A tap on more_layout sends callBack(1) only while that state is ERROR or IDLE. Binding
 * reads adapter.mListState, so the adapter must set that field before rebinding for the footer to
 * change. The footer view object is shared, so both creation and binding detach it from its
 * current parent before adding it.
 */
package com.midavik.android.m.c.home.itemcell

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midavik.android.m.R
import com.midavik.android.m.c.home.adapter.HomeJobListAdapter
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.c.home.widget.RefreshListState
import com.midavik.android.m.common.interfaces.OnOptCallBack
import com.dortefen.client_framework.base.adapterdelegate.AdapterDelegate

/**
 * 列表底部"加载中","加载完成"等
 */
class JobHomeFootViewItemCell constructor(
    private val adapter: HomeJobListAdapter, private val onOptCallBack: OnOptCallBack,
    private val footViewIndex: Int
) : AdapterDelegate<List<IJobBaseBean?>?>() {

    /**
     * Applied to bottom_view's layout height in every holder this cell creates; it stays 0 unless
     * the four-argument constructor is used.
     */
    private var bottomViewHeight: Int? = 0;

    companion object {
        private val TAG = JobHomeFootViewItemCell::class.java.simpleName
    }

    private val context: Context = adapter.context

    constructor(
        adapter: HomeJobListAdapter,
        onOptCallBack: OnOptCallBack,
        footViewIndex: Int,
        bottomViewHeight: Int
    ) : this(adapter, onOptCallBack, footViewIndex) {
        this.bottomViewHeight = bottomViewHeight
    }

    override fun isForViewType(items: List<IJobBaseBean?>, position: Int): Boolean {
        // Footers sit after all headers and items, so with 2 headers, 10 items and footViewIndex 0
        // this matches position 12, and footViewIndex 1 matches 13.
        return position == adapter.headersCount + items.size + footViewIndex
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The adapter hands out the same view instance every time, so it may still be attached to
        // an earlier holder's wrapper.
        val view = adapter.getmFootViews().get(footViewIndex)

        // An Android View can have only one parent, so adding it to the new wrapper without
        // removing it first would throw.
        if (view.parent != null) {
            val par = view.parent as ViewGroup
            par.removeView(view)
        }

        val parent = LinearLayout(context)
        parent.orientation = LinearLayout.VERTICAL
        parent.addView(view)

        parent.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        return FooterViewHolder(parent, context, view, onOptCallBack, bottomViewHeight!!)
    }

    override fun onBindViewHolder(
        items: List<IJobBaseBean?>, position: Int,
        holder: RecyclerView.ViewHolder, payloads: List<*>
    ) {
        val state = adapter.mListState

        // With no state set, nothing is rebound and the holder keeps its previous label and click
        // behaviour.
        if (state != null) {
            if (holder is JobHomeFootViewItemCell.FooterViewHolder) {
                holder.bindListState(state)
                adapter.headersCount
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    class FooterViewHolder constructor(
        view: View, private val context: Context, private val container: View,
        onOptCallBack: OnOptCallBack?, bottomViewHeight: Int
    ) : RecyclerView.ViewHolder(view) {
        /**
         * These lookups search the whole wrapper, so the footer view's layout must contain all
         * three ids or construction fails.
         */
        private val moreLayout: View = view.findViewById(R.id.more_layout)
        private val txtLoading: TextView = view.findViewById(R.id.txt_loading)
        private val bottomView: View = view.findViewById(R.id.bottom_view)

        /**
         * The listener reads the state field at click time, so it follows the most recent
         * bindListState rather than the state at construction.
         */
        private val clickListener: View.OnClickListener = View.OnClickListener {
            if (state == RefreshListState.ERROR || state == RefreshListState.IDLE) {
                onOptCallBack?.callBack(1)
            }
        }

        private var state = RefreshListState.IDLE

        init {
            // The footer layout must give bottom_view layout params, since the height is written
            // into them directly.
            bottomView.layoutParams.height = bottomViewHeight
            moreLayout.setOnClickListener(clickListener)
        }

        fun bindListState(state: RefreshListState) {
            // Another holder may hold the shared container. The container is moved into this
            // holder's layout when it has no parent or sits in another holder.
            if (container.parent != null) {
                val parentView = container.parent as ViewGroup
                if (parentView != itemView) {
                    parentView.removeView(container)
                    (itemView as ViewGroup).addView(container)
                }
            } else {
                (itemView as ViewGroup).addView(container)
            }
            // This is stored before the label is chosen so the click listener sees the new state
            // even if no branch below matches.
            this.state = state

            // Only these four states change the text; any other value leaves the previous label
            // showing.
            if (state === RefreshListState.LOADING) {
                txtLoading.text = "机遇加载中"
            } else if (state === RefreshListState.IDLE) {
                txtLoading.text = "加载完成"
            } else if (state === RefreshListState.ERROR) {
                txtLoading.text = "加载失败"
            } else if (state === RefreshListState.NOMORE) {
                txtLoading.text = "我是有底线的"
            }
        }
    }

}
