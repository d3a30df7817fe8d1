/*
 * Wires a vertical RecyclerView to a HomeJobListAdapter built over the given job list. The
 * constructor sets the layout manager and runs initAdapter once. createAdapter makes the adapter
 * only if none exists and registers the job cells. A footer view, and when hasHeaderView a banner
 * header and a list-top header, are then attached, each with its own delegate cell. The footer
 * cell's callback sets LOADING and calls CallBack.loadMoreData. setFooterState keeps the holder's
 * mState and the adapter's mListState equal and refreshes the list.
 */
package com.midavik.android.m.c.home.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.R
import com.midavik.android.m.c.home.adapter.CommonJobListAdapter
import com.midavik.android.m.c.home.adapter.HomeJobListAdapter
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.c.home.itemcell.HomeJobBannerItemCell
import com.midavik.android.m.c.home.itemcell.HomeJobNormalItemCell
import com.midavik.android.m.c.home.itemcell.JobHomeBannerViewItemCell
import com.midavik.android.m.c.home.itemcell.JobHomeFootViewItemCell
import com.midavik.android.m.c.home.itemcell.JobHomeListTopItemCell
import com.midavik.android.m.c.home.itemcell.JobInstructionItemCell
import com.midavik.android.m.c.home.widget.HomeJobLinearLayoutManager
import com.midavik.android.m.c.home.widget.RefreshListState
import com.dortefen.hrg.utils.ui.ScreenUtils
import rx.Subscription

/**
 * list: 首页列表加载ViewHolder 类
 */
class HomeJobListViewHolder(private val fragment: Fragment, private val pageType: String, private val recycleView: RecyclerView, private val callBack: CallBack, private val jobList: List<IJobBaseBean>, private val hasHeaderView: Boolean, private val traceLogListener: JobTraceLogListener) {

    /**
     * Host hooks; within this class only loadMoreData is called, from the footer cell.
     */
    interface CallBack {
        fun loadMoreData()
        fun getFragment() : Fragment
        fun addSubscription(subscription: Subscription)
    }

    var mAdapter: HomeJobListAdapter? = null
    private val context: Context = recycleView.context
    private val linearLayoutManager =  HomeJobLinearLayoutManager(context)

    /**
     * Inflated lazily in initAdapter and left null when hasHeaderView is false.
     */
    var headerBannerView: LinearLayout? = null

    var listTopLayout: ViewGroup? = null

    /**
     * Like the other lateinit cells, set only inside initAdapter's adapter block; the two header
     * cells are set only when hasHeaderView, and reading an unset one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var jobHomeBannerViewItemCell: JobHomeBannerViewItemCell

    private var footerView: View? = null
    private lateinit var jobHomeFootViewItemCell: JobHomeFootViewItemCell

    private lateinit var jobHomeListTopItemCell: JobHomeListTopItemCell


    var mState: RefreshListState = RefreshListState.IDLE

    init {
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recycleView.layoutManager = linearLayoutManager
        initAdapter()
    }

    private fun initAdapter() {
        createAdapter()
        if (footerView == null) {
            footerView =
                LayoutInflater.from(context).inflate(R.layout.item_home_job_foot_loading_layout, null)
        }

        mAdapter?.run {
            // Header and footer views are cleared before new ones are added.
            clearFooterView()
            val listFooterView = addFooterView(footerView)
            // The callback marks the footer LOADING before asking the host for more, so the list
            // shows the loading state while the request runs.
            jobHomeFootViewItemCell = JobHomeFootViewItemCell(this, {
                setFooterState(RefreshListState.LOADING)
                callBack.loadMoreData()
            }, listFooterView, ScreenUtils.dp2px(84f))
            addDelegate(jobHomeFootViewItemCell)
            // The list starts with the footer in LOADING state.
            setFooterState(RefreshListState.LOADING)
            clearHeaderView()
            if (hasHeaderView) {
                //头部轮播图控件
                if (headerBannerView == null) {
                    headerBannerView = LayoutInflater.from(context).inflate(R.layout.item_home_job_header_banner_layout, null) as LinearLayout
                }
                // The view returned by addHeaderView, not headerBannerView itself, is what the
                // banner cell receives.
                val shadowHeadView = addHeaderView(headerBannerView)
                // The cast assumes HomeJobListAdapter is a CommonJobListAdapter; otherwise this
                // throws ClassCastException.
                jobHomeBannerViewItemCell =  JobHomeBannerViewItemCell(this as CommonJobListAdapter, shadowHeadView)
                addDelegate(jobHomeBannerViewItemCell)


                //职位
                if (listTopLayout == null) {
                    listTopLayout = LayoutInflater.from(context).inflate(R.layout.home_job_list_top_view_layout, null) as LinearLayout
                }
                val shadowTopHeadView = addHeaderView(listTopLayout)
                jobHomeListTopItemCell = JobHomeListTopItemCell(this, shadowTopHeadView)
                addDelegate(jobHomeListTopItemCell)
            }

            // Set on the RecyclerView only after every delegate is registered.
            recycleView.adapter = this
        }
    }

    private fun createAdapter() {
        // The block runs only when mAdapter is null, so repeated calls keep the first adapter.
        mAdapter ?: let {
            // The lambda registers the normal, banner and instruction cells, each tagged with
            // pageType.
            mAdapter = HomeJobListAdapter(context, fragment, jobList, {
                it?.addDelegate(HomeJobNormalItemCell(it, pageType))
                it?.addDelegate(HomeJobBannerItemCell(it, pageType))
                it?.addDelegate(JobInstructionItemCell(it, pageType))
            }, traceLogListener)
        }

    }

    fun setFooterState(state: RefreshListState) {
        this.mState = state
        mAdapter?.mListState = state
        // Posted so the full refresh runs on a later main-thread turn instead of inside the
        // caller's current work.
        recycleView.post {
            mAdapter?.notifyDataSetChanged()
        }
    }

}
