/*
 * Shows a paged list of job cards in a RecyclerView, with pull-to-refresh, load-more on scroll or
 * footer tap, an optional header banner and a title bar that fades in as the banner scrolls away.
 * onCreateView builds the views and adapter, then starts the first request. requestData sends
 * pageNum through GetSimpleJobListTask and passes each reply to dealResponseData or to
 * dealFailResult. The shared state is pageNum, lastPage, jobList and the adapter's mListState, and
 * together they decide whether another page may load. pageNum is raised before a load-more and
 * lowered again if that load fails.
 */
package com.midavik.android.m.c.home.simple

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.midavik.android.m.R
import com.midavik.android.m.c.home.adapter.CommonJobListAdapter
import com.midavik.android.m.c.home.adapter.HomeJobListAdapter
import com.midavik.android.m.c.home.beans.HomeAllPartsBean
import com.midavik.android.m.c.home.beans.HomeJobListBean
import com.midavik.android.m.c.home.beans.TraceLog
import com.midavik.android.m.c.home.beans.VisitorHomeHeadInfo
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.c.home.holder.JobTraceLogListener
import com.midavik.android.m.c.home.itemcell.HomeJobBannerItemCell
import com.midavik.android.m.c.home.itemcell.HomeJobNormalItemCell
import com.midavik.android.m.c.home.itemcell.JobHomeBannerViewItemCell
import com.midavik.android.m.c.home.itemcell.JobHomeFootViewItemCell
import com.midavik.android.m.c.home.itemcell.JobInstructionItemCell
import com.midavik.android.m.c.home.simple.task.GetSimpleJobListTask
import com.midavik.android.m.c.home.widget.HomeJobLinearLayoutManager
import com.midavik.android.m.c.home.widget.RefreshListState
import com.midavik.android.m.c.job.helper.JobInfoExposureManager
import com.midavik.android.m.c.job.helper.JobPageExposureHelper
import com.midavik.android.m.common.interfaces.OnOptCallBack
import com.facebook.drawee.view.SimpleDraweeView
import com.dortefen.client_core.rx.`fun`.subscriber.SimpleSubscriber
import com.dortefen.client_core.utils.NetworkDetection
import com.dortefen.client_framework.base.RxFragment
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.utils.ui.ScreenUtils
import com.dortefen.hrg.utils.ui.StatusBarHelper
import com.dortefen.wand.loading.LoadingHelper
import java.io.IOException
import java.net.ConnectException
import kotlin.math.roundToInt

/**
 * Fragment holding the job list's paging state, banner header and exposure-log hooks.
 */
class SimpleJobListFragment : RxFragment(){

    //最后一页标识
    private var lastPage = false
    private lateinit var rootView: View
    private var headBannerView: View? = null
    private var headBannerDraweeView: SimpleDraweeView? = null
    var loadingHelper: LoadingHelper? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Lazy because requireContext only works once the fragment is attached; it is first read in
     * initRecycleView.
     */
    private val linearLayoutManager: LinearLayoutManager by lazy {
        HomeJobLinearLayoutManager(requireContext())
    }
    /**
     * Backing list handed to the adapter in createAdapter; it is changed in place and then
     * followed by notifyDataSetChanged.
     */
    private val jobList = ArrayList<IJobBaseBean>()
    /**
     * Latest trace info from a response; its pid is sent with the next request and it feeds
     * JobSimpleTraceLogListener.
     */
    private var traceLog: TraceLog? = null
    private val jobTraceLogListener = JobSimpleTraceLogListener()
    private var isPageVisible = false
    private var isFirstShow = true

    /**
     * 页码
     */
    private var pageNum = 1
    private lateinit var titleTv: TextView
    private lateinit var floatTitleTv: TextView
    private var loadingTipTextView: TextView? = null
    private var refreshTextView: TextView? = null
    private var loadingViewGroup: FrameLayout? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var bannerViewHeight = 0
    private var bannerAlphaHeight = 0
    private var statusBarColor: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(R.layout.simple_list_talk, container, false)
        rootView = view
        // Banner height is screen width / 2.9, e.g. a 1080 px screen gives 372.4, which rounds to
        // 372; bannerAlphaHeight subtracts the head bar height to get the scroll distance over
        // which the floating title fades in.
        bannerViewHeight = (ScreenUtils.getWidthPixels() / 2.9F).roundToInt()
        bannerAlphaHeight = bannerViewHeight - this.imActivity.resources
            .getDimension(R.dimen.head_bar_height).toInt()
        initView()
        initRecycleView()
        // initView and initRecycleView must run first, since the request callbacks use
        // swipeRefreshLayout, recyclerView and mAdapter.
        requestData()
        initRefreshView()
        ActionTrace.Builder(PageInfo.get(this))
            .with("visitor_index", "visitor_indexshow", "pageshow")
            .trace()
        return rootView
    }

    private fun initRefreshView() {
        swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Going back to page 1 makes dealResponseData replace the list and re-evaluate the
                // banner; any load-more still in flight is then dropped by the requestedPage
                // check.
                this@SimpleJobListFragment.pageNum = 1
                requestData()
            }
        })
    }

    private fun initView() {
        initTitle()
        swipeRefreshLayout = rootView.findViewById(R.id.job_refreshLayout)
        loadingViewGroup = rootView.findViewById(R.id.layout_loading)
        loadingHelper = LoadingHelper(loadingViewGroup)
        loadingHelper?.setAutoClear(false)
        loadingHelper?.onFailed();
        refreshTextView = loadingViewGroup?.findViewById(R.id.refresh)
        loadingTipTextView = loadingViewGroup?.findViewById(R.id.text)
        // The retry button reuses the current pageNum, which is 1 whenever the full-screen failure
        // view is showing.
        refreshTextView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requestData()
            }
        })
        loadingHelper?.onSucceed()
    }

    private fun initTitle() {
        // Title height is 44dp plus the status bar height, and the top padding pushes the text
        // below the status bar.
        val dp = ScreenUtils.dp2px(44f)
        val dp1 = StatusBarHelper.getStatusBarHeight(activity)
        titleTv = rootView.findViewById(R.id.job_simple_title)
        floatTitleTv = rootView.findViewById(R.id.job_simple_float_title)
        titleTv.layoutParams?.height = dp + dp1
        floatTitleTv.layoutParams?.height = dp + dp1
        titleTv.setPadding(0, dp1, 0, 0)
        floatTitleTv.setPadding(0, dp1, 0, 0)
    }

    private fun initRecycleView() {
        recyclerView = rootView.findViewById(R.id.recycle_view)
        createAdapter()
        this.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = mAdapter
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Calls with dy of 0, such as those after a layout pass, trigger neither the
                    // tab animation nor a load.
                    if (dy == 0) return
                    mainTabAnimation()
                    val layoutManager = recyclerView.layoutManager
                    var linearManager: LinearLayoutManager? = null
                    if (layoutManager is LinearLayoutManager) {
                        linearManager = layoutManager
                    }
                    linearManager?: return
                    // No further loading once the server reported the last page, or while nothing
                    // is loaded.
                    if (lastPage || jobList.isNullOrEmpty()) return
                    val lastVisibleItemPos = linearManager.findLastCompletelyVisibleItemPosition()
                    // 调用接口
                    val isNeedLoadMore = jobList.size - 1 - lastVisibleItemPos <= 3
                    val state = mAdapter?.mListState
                    val loadStateSuccess: Boolean =
                        state == RefreshListState.IDLE || state == RefreshListState.ERROR
                    if (!isNeedLoadMore || !loadStateSuccess) return
                    // When offline the state is left as it is, so a later scroll tries again.
                    if (NetworkDetection.isNetworkAvailable(requireContext())) {
                        mAdapter?.mListState = RefreshListState.LOADING
                        onLoadMore()
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
            // Kept hidden until dealResponseData receives a non-empty page.
            recyclerView.visibility = View.GONE
        }
    }

    private fun mainTabAnimation() {
        val mainActivity = imActivity
        if (mainActivity is YCSimpleMainActivity) {
            mainActivity.mainTableLayoutAnimation()
        }
    }

    private fun createAdapter() {
        // The adapter, its item delegates and the header banner are created only once; the null
        // check on headBannerView keeps the header from being added twice.
        if (mAdapter == null) {
            val context = requireContext()
            val back: CommonJobListAdapter.InitCallBack = object : CommonJobListAdapter.InitCallBack {
                override fun init(adapter: CommonJobListAdapter?) {
                    adapter?.addDelegate(HomeJobNormalItemCell(adapter, "visitor_index"))
                    adapter?.addDelegate(HomeJobBannerItemCell(adapter, "visitor_index"))
                    adapter?.addDelegate(JobInstructionItemCell(adapter, "visitor_index"))
                    if (headBannerView == null) {
                        headBannerView = LayoutInflater.from(context)
                            .inflate(R.layout.item_visitor_home_job_header_banner_layout, null)
                        headBannerDraweeView = headBannerView!!.findViewById(R.id.banner_bg)
                        headBannerDraweeView?.layoutParams?.height = bannerViewHeight
                        // The header's index from addHeaderView tells the banner cell which slot
                        // it draws.
                        val headerIndex = adapter!!.addHeaderView(headBannerView)
                        adapter.addDelegate(JobHomeBannerViewItemCell(adapter, headerIndex))
                    }
                }
            }
            mAdapter = HomeJobListAdapter(context, this, jobList, back, jobTraceLogListener)
        }

        mAdapter?.let { adapter ->
            val footerView =
                LayoutInflater.from(context).inflate(R.layout.item_home_job_foot_loading_layout, null)
            // The footer is cleared before a new one is added, so repeated calls keep a single
            // loading footer.
            adapter.clearFooterView()
            val footerIndex = adapter.addFooterView(footerView)

            adapter.addDelegate(
                JobHomeFootViewItemCell(
                    adapter,
                    object : OnOptCallBack {
                        override fun callBack(position: Int) {
                            // Tapping the footer follows the same path as the scroll trigger: mark
                            // LOADING, then fetch the next page.
                            mAdapter?.mListState = RefreshListState.LOADING
                            onLoadMore()
                        }
                    }, footerIndex, ScreenUtils.dp2px(84f)
                )
            )

            // Starting in LOADING stops the scroll listener from asking for page 2 before page 1
            // has arrived.
            adapter.mListState = RefreshListState.LOADING
        }
    }

    private var mAdapter: HomeJobListAdapter? = null
    /**
     * One task instance is reused, and setPid and setPage are applied to it before every request.
     */
    private var searchJobListInfoTask: GetSimpleJobListTask = GetSimpleJobListTask()
    /**
     * 请求职位列表
     */
    private fun requestData() {
        //加载的loading
        if (pageNum == 1 && (swipeRefreshLayout == null || !swipeRefreshLayout!!.isRefreshing)) {
            setOnBusy(true)
        }
        // The page is captured so that late replies can be recognised.
        val requestedPage = pageNum
        val observable = searchJobListInfoTask.setPid(traceLog?.pid)
            .setPage(pageNum)
            .exeForObservable()
        this.addSubscription(observable?.subscribe(object : SimpleSubscriber<HomeAllPartsBean>() {
            override fun onNext(data: HomeAllPartsBean?) {
                super.onNext(data)
                // Drops stale replies, e.g. load-more sets pageNum to 3, the user refreshes back
                // to 1, and the page-3 reply arrives: 3 != 1, so it is ignored.
                if (requestedPage != pageNum) return
                setOnBusy(false)
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout!!.isRefreshing = false
                }
                // A reply without jobList is treated as an error.
                if (data?.jobList != null) {
                    dealResponseData(data.jobList, data.visitorHeaderInfo)
                } else {
                    dealFailResult(true)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                if (requestedPage != pageNum) return
                setOnBusy(false)
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout!!.isRefreshing = false
                }
                // Only an IOException caused by a ConnectException counts as a network error, and
                // this chooses which failure text is shown.
                val isNetWorkError: Boolean = e is IOException && e.cause is ConnectException
                dealFailResult(true,isNetWorkError)
                showMsg("加载失败")
            }
        }))
    }

    private fun dealResponseData(jobListBean: HomeJobListBean?, visitorHeaderInfo: VisitorHomeHeadInfo?) {
        jobListBean?: run { dealFailResult(true); return }

        recyclerView?.visibility = View.VISIBLE
        loadingHelper?.onSucceed()
        // traceLog is replaced only when the response carries one, and the exposure manager is set
        // up with it.
        if (jobListBean.traceLog != null) {
            this.traceLog = jobListBean.traceLog
            // 曝光需要
            JobInfoExposureManager.getInstance(requireContext()).setup(traceLog)
        }
        val jobCardList: Collection<IJobBaseBean>? = jobListBean.jobCard
        if (jobCardList.isNullOrEmpty()) {
            // An empty page is an error if the server still says more pages exist ("false"),
            // otherwise it means no data or no more; either way lastPage becomes true, which stops
            // scroll loading.
            dealFailResult(TextUtils.equals(jobListBean.lastPage, "false"))
            lastPage = true
            return
        }
        // Only the exact string "true" marks the last page; null or any other value allows more
        // loads.
        lastPage = TextUtils.equals(jobListBean.lastPage, "true")
        // Page 1 replaces the list instead of appending to it, and sets up the banner again.
        if (pageNum == 1) {
            jobList.clear()
            handleVisitorBannerCell(visitorHeaderInfo)
        }
        this.jobList.addAll(jobCardList)
        this.mAdapter?.mListState = if (lastPage) RefreshListState.NOMORE else RefreshListState.IDLE
        mAdapter?.notifyDataSetChanged()
    }

    private fun handleVisitorBannerCell(visitorHeaderInfo: VisitorHomeHeadInfo?) {
        visitorHeaderInfo?.let {
            // A valid header hides the static title, shows the banner image and lets the floating
            // title take over as the banner scrolls away.
            if (it.isValid() ) {
                titleTv.visibility = View.GONE
                headBannerView?.visibility = View.VISIBLE
                headBannerDraweeView?.setImageURI(it.icon)

                if (!TextUtils.isEmpty(it.text)) {
                    titleTv.text = it.text
                    floatTitleTv.text = it.text
                }else {
                    setDefaultTitle()
                }

                if (!TextUtils.isEmpty(it.barColor)) {
                    // White is the fallback because Color.parseColor throws on a colour string it
                    // cannot parse.
                    var color = this.imActivity.resources.getColor(R.color.white)
                    try {
                        color = Color.parseColor(it.barColor)
                    } catch (ignored: Exception) {
                    }
                    titleTv.setBackgroundColor(color)
                    floatTitleTv.setBackgroundColor(color)
                    statusBarColor = color
                }
                // Removing the listener before adding it stops repeated page-1 loads from
                // registering it twice.
                recyclerView?.removeOnScrollListener(titleAlphaListener)
                recyclerView?.addOnScrollListener(titleAlphaListener)
            } else {
                titleTv.visibility = View.VISIBLE
                setDefaultTitle()
                floatTitleTv.visibility = View.GONE
                headBannerView?.visibility = View.GONE
                recyclerView?.removeOnScrollListener(titleAlphaListener)
            }
        } ?: run {
            // A missing header only hides the banner and leaves the title views as they were.
            headBannerView?.visibility = View.GONE
        }
    }

    private fun setDefaultTitle() {
        titleTv.text = this.imActivity.resources.getString(R.string.app_name)
        floatTitleTv.text = this.imActivity.resources.getString(R.string.app_name)
    }

    private fun dealFailResult(error: Boolean) {
        dealFailResult(error, false)
    }

    /**
     * On page 1 the list is hidden and the failed or empty view is shown; on later pages pageNum
     * is lowered so a retry asks for the same page, and ERROR allows that retry while NOMORE ends
     * paging.
     */
    private fun dealFailResult(error: Boolean, netWorkError:Boolean) {
        if (pageNum == 1) {
            recyclerView?.visibility = View.GONE
            this.jobList.clear()
            if (error) {
                loadingHelper?.onFailed()
                loadingTipTextView?.text = if (netWorkError) "网络连接失败\n请检查设备信号及网络连接" else "服务异常，请刷新重试"
            } else {
                loadingHelper?.onNoneData()
            }
        } else {
            // E.g. a failed page 3 puts pageNum back to 2, so the next onLoadMore asks for page 3
            // again.
            pageNum--
            mAdapter?.mListState = if (error) RefreshListState.ERROR else RefreshListState.NOMORE
            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun onLoadMore() {
        // pageNum is raised before requestData, which captures the new value for its stale-reply
        // check.
        pageNum++
        requestData()
    }

    override fun onResume() {
        super.onResume()

        if (!isFirstShow) {
            isFirstShow = true
            return
        }
        // Marks the page visible and resets the exposure records for the rows now on screen.
        isPageVisible = true
        recyclerView?.let { JobPageExposureHelper.resetInfoTraceLog(it, jobTraceLogListener) }
    }

    override fun onPause() {
        super.onPause()
        isPageVisible = false
        // Exposure records gathered while visible are uploaded when the page pauses.
        recyclerView?.let { JobPageExposureHelper.uploadInfoTraceLog(requireContext(), it, jobTraceLogListener) }
    }

    private val titleAlphaListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Running total of vertical scroll since the listener was created, used as the offset from
        // the list's top.
        var overallDy: Int = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            overallDy += dy
            // Alpha rises in step with the scroll, e.g. bannerAlphaHeight 240 and overallDy 120
            // give 0.5; past the banner it stays at 1, and at or above the top it is 0.
            if (overallDy in 1..bannerAlphaHeight) {
                val alpha = overallDy * 1.0f / bannerAlphaHeight
                floatTitleTv.visibility = View.VISIBLE
                floatTitleTv.alpha = alpha
            } else if (overallDy <= 0) {
                floatTitleTv.alpha = 0f
            } else {
                floatTitleTv.alpha = 1f
            }
        }
    }

    /**
     * Supplies exposure-logging values from the current traceLog, returning false or an empty
     * string when none has arrived yet.
     */
    private inner class JobSimpleTraceLogListener : JobTraceLogListener {
        override fun isOpen(): Boolean {
            return traceLog?.isOpen() ?: false
        }

        override fun pageType(): String? {
            // An empty or null pagetype is reported as an empty string.
            return if (TextUtils.isEmpty(traceLog?.pagetype)) "" else traceLog?.pagetype
        }

        override fun pid(): String? {
            return if (traceLog?.pid == null) "" else traceLog?.pid
        }

        override fun tabIndex(): String? {
            // Tab index is always reported as "0".
            return "0"
        }
    }


}
