/*
 * Shows one home-screen category tab as a paged job list with a header banner, a sub-tab bar, a
 * city selector and a filter dialog. On the first onResume, initData asks GetHomeJobListInfoTask
 * for the job list, the operation list and the sub-tabs, and dealResponseData turns the result
 * into list rows, header data, sub-tabs or a status, empty or failure view. Pull-to-refresh,
 * sub-tab clicks, filter confirmation, a picked city, a location fix and the recommend-switch bus
 * event all reset pageNum to 1 and call requestJobListData; scrolling near the end raises pageNum
 * instead. The filter bar exists twice: one copy sits inside the list header, and a floating copy
 * is shown once the list copy scrolls under the top, with both wired to the same listeners and
 * updated together. pageNum, selectedSubTab, selectedCityBean, selectedFilterBean and locationBean
 * are the shared state that each request carries, and replies for a page no longer current are
 * dropped.
 */
package com.midavik.android.m.c.home.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.midavik.android.m.R
import com.midavik.android.m.c.home.activity.YCApplyMainActivity
import com.midavik.android.m.c.home.adapter.HomeJobListAdapter
import com.midavik.android.m.c.home.beans.GuideViewBean
import com.midavik.android.m.c.home.beans.HomeAllPartsBean
import com.midavik.android.m.c.home.beans.HomeJobFilterBean
import com.midavik.android.m.c.home.beans.HomeJobItemBean
import com.midavik.android.m.c.home.beans.HomeJobLabelItem
import com.midavik.android.m.c.home.beans.HomeJobStatus
import com.midavik.android.m.c.home.beans.HomeJobSubTabItem
import com.midavik.android.m.c.home.beans.TraceLog
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.c.home.dialog.HomeJobFilterDialog
import com.midavik.android.m.c.home.holder.HomeHeaderHolder
import com.midavik.android.m.c.home.holder.HomeJobListViewHolder
import com.midavik.android.m.c.home.holder.JobTraceLogListener
import com.midavik.android.m.c.home.task.GetHomeJobListInfoTask
import com.midavik.android.m.c.home.task.GetHomeJobListInfoTask.DataType
import com.midavik.android.m.c.home.widget.GuideView
import com.midavik.android.m.c.home.widget.HomeSubLabelView
import com.midavik.android.m.c.home.widget.RefreshListState
import com.midavik.android.m.c.job.filter.JobListFilterConfig
import com.midavik.android.m.c.job.helper.JobInfoExposureManager
import com.midavik.android.m.c.job.helper.JobPageExposureHelper
import com.midavik.android.m.c.job.task.GetJobListFilterConfig
import com.midavik.android.m.common.dialog.BottomSingleDialog
import com.midavik.android.m.common.interfaces.OnPositionClickListener
import com.dortefen.client.framework.protoconfig.job.vo.CityBean
import com.dortefen.client_core.rx.`fun`.subscriber.SimpleSubscriber
import com.dortefen.client_core.rx.module.bus.RxBus
import com.dortefen.client_core.rx.module.bus.event.Event
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent
import com.dortefen.client_core.utils.AndroidUtil
import com.dortefen.client_core.utils.NetworkDetection
import com.dortefen.client_core.utils.xmpermission.OnPermission
import com.dortefen.client_core.utils.xmpermission.PermissionState
import com.dortefen.client_framework.location.LocationGuide
import com.dortefen.client_framework.location.LocationManager
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.utils.YCPermissions
import com.dortefen.client_framework.utils.permission.PermissionDef
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.platform.api.router.ZRouterPacket
import com.dortefen.hrg.platform.router.ZRouter
import com.dortefen.hrg.utils.ArrayUtils
import com.dortefen.hrg.utils.CollectionUtil
import com.dortefen.hrg.utils.StringUtils
import com.dortefen.hrg.utils.log.Logger
import com.dortefen.hrg.utils.ui.ScreenUtils
import com.dortefen.hrg.utils.ui.StatusBarHelper
import com.dortefen.wand.loading.LoadingHelper
import com.dortefen.wand.spi.android.ServiceProvider
import java.io.IOException
import java.io.Serializable
import java.net.ConnectException
import java.util.ArrayList

/**
 * 首页职位列表fragment
 *
 */
class HomeJobListFragment : AbsHomeListFragment(), HomeJobListViewHolder.CallBack {
    companion object {
        /**
         * Shown in the failed view by dealFailResult, the first for connect failures and the
         * second for every other failure.
         */
        const val ERROR_TYPE_NET_WORK = "网络连接失败\n请检查设备信号及网络连接"
        const val ERROR_TYPE_SERVER = "服务异常，请刷新重试"
        /**
         * Compared with a sub-tab's tagName to pick the location-based mode, in which the city
         * selector is hidden and requests depend on locationBean.
         */
        const val fujing = "附近"
        private const val KEY_TARGET_CATE = "KEY_TARGET_CATE"
        private const val KEY_SELECTED_TAB_POSITION = "KEY_SELECTED_TAB_POSITION"
        /**
         * Base for the city-picker request code; getRequestCityInfoCode adds the tab position to
         * it.
         */
        private const val REQUEST_CITY_INFO_CODE = 16
        private val locationPermissionDialogInfo = BottomSingleDialog.Info("需要开启您的位置权限", "以便给您推荐附近职位，您可以在设置中打开位置权限", "去开启", true)
        /**
         * Sub-tabs from a response are cut to this many items in dealResponseData.
         */
        const val SUB_TAB_MAX_SIZE = 2//最多展示2个
        const val TAG = "HomeJobListFragment"

        /**
         * Gives each tab its own code, so a tab at position 2 uses 18 and only the fragment for
         * that tab reloads in onActivityResult.
         */
        fun getRequestCityInfoCode(position: Int) = REQUEST_CITY_INFO_CODE + position
        /**
         * Packs the category item and tab position into arguments, which onCreate reads back.
         */
        fun getInstance(targetCateBean: HomeJobLabelItem, selectTabPosition: Int): HomeJobListFragment {
            return HomeJobListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_TARGET_CATE, targetCateBean as Serializable)
                    putInt(KEY_SELECTED_TAB_POSITION, selectTabPosition)
                }
            }
        }
    }

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var loadingViewGroup: FrameLayout? = null
    private var failRefreshTextView: TextView? = null
    private var loadingTipTextView: TextView? = null

    /**
     * Sub-tab bar inside the floating filter layer; listHomeSubLabelView is the copy inside the
     * list header, and both are given the same data and refreshed together.
     */
    private var homeSubLabelView: HomeSubLabelView? = null
    private var listHomeSubLabelView: HomeSubLabelView? = null
    private var filterDialog: HomeJobFilterDialog? = null
    private var locationFilterLayout: FrameLayout? = null
    private var locationFilterTextView: TextView? = null
    private var listLocationFilterLayout: FrameLayout? = null
    private var listLocationFilterTextView: TextView? = null
    private var jobFilterLayout: FrameLayout? = null
    private var jobFilterTextView: TextView? = null
    private var jobFilterNumTextView: TextView? = null
    private var listJobFilterLayout: FrameLayout? = null
    private var listJobFilterTextView: TextView? = null
    private var listJobFilterNumTextView: TextView? = null
    private var filterParamsLayout: ViewGroup? = null//悬浮层筛选栏
    private var listFilterParamsLayout: ViewGroup? = null//列表顶部筛选栏
    /**
     * Set by onUserVisible and cleared by onUserGone.
     */
    private var isPageVisible: Boolean = false
    /**
     * Seeded from the category's cityId and cityName in onCreate, replaced only when the city
     * picker returns a different, non-empty id, and sent with each request.
     */
    private var selectedCityBean: CityBean? = null
    /**
     * Null until a response or a tab change sets it; initData clears it so the first request
     * carries no sub-tab.
     */
    private var selectedSubTab: HomeJobSubTabItem? = null
    /**
     * Set by the filter dialog callback; its propertyList is sent as the filter data of each
     * request.
     */
    private var selectedFilterBean: HomeJobFilterBean? = null

    private var guideView: GuideView? = null

    //recyclerview
    private var recyclerView: RecyclerView? = null
    /**
     * Owns the adapter, the footer state, the header banner view and the list-top filter layout
     * used below.
     */
    private var homeJobListViewHolder: HomeJobListViewHolder? = null
    private var homeHeaderHolder: HomeHeaderHolder? = null
    /**
     * Scroll listener supplied by the parent fragment, added to the RecyclerView so the parent
     * also sees list scrolls.
     */
    private var homeScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Taken from the latest response whose job list carries one; its pid goes into later requests
     * and backs JobSimpleTraceLogListener.
     */
    private var traceLog: TraceLog? = null // 数据实体
    /**
     * Set from the response's lastPage text; while true the scroll listener never starts a
     * load-more.
     */
    private var lastPage = false//是否是最后一页
    /**
     * Last location fix that passed locationCallBackWithResult; sent with each request and
     * preferred by getCurrentSelectCityBean on the fujing tab.
     */
    private var locationBean: CityBean? = null//定位后返回的信息

    /**
     * Single instances, so both filter bars share one click handler and the holder and exposure
     * helper share one trace listener.
     */
    private val subTabPositionListener = SubTabPositionListener()
    private val jobTraceLogListener = JobSimpleTraceLogListener()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // The type check leaves targetCateBean unchanged when the argument is missing or of
            // another type.
            if (getSerializable(KEY_TARGET_CATE) is HomeJobLabelItem) {
                targetCateBean = getSerializable(KEY_TARGET_CATE) as HomeJobLabelItem
            }
            selectTabPosition = getInt(KEY_SELECTED_TAB_POSITION)
            // Built from possibly null category fields, so the city may have no id or name until
            // the picker sets one.
            selectedCityBean = CityBean(targetCateBean?.cityId, targetCateBean?.cityName)
        }
        // Stays null unless the parent implements OuterShellCallBack, in which case no scroll
        // events are forwarded.
        homeScrollListener = (parentFragment as? AbsHomeListFragment.OuterShellCallBack)?.getParentScrollListener()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view tree is inflated and wired only once and then reused, so listeners and
        // subscriptions are not added again when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_joblist_nested_all_recyclerviews, container, false)
            createView()
        }
        return rootView
    }

    private fun createView() {
        // loadingHelper needs loadingViewGroup first, and initRecycleView must run before
        // initListTopViewLayout, because the list-top layout comes from homeJobListViewHolder.
        swipeRefreshLayout = rootView?.findViewById(R.id.job_refreshLayout)
        loadingViewGroup = rootView?.findViewById(R.id.layout_loading)
        loadingHelper = LoadingHelper(loadingViewGroup as ViewGroup?)
        initRecycleView()
        initRefreshView()
        initFloatFilterView()
        initListTopViewLayout()
        initFilterDialog()
        initLoadingView()
        initRxEvent()
    }

    private fun initFloatFilterView() {
        // The floating bar starts hidden; the first scroll listener in initRecycleView decides
        // when it appears.
        filterParamsLayout = rootView?.findViewById(R.id.float_client_filter_params_layout)
        filterParamsLayout?.setBackgroundColor(0xFFFCFCFC.toInt())
        filterParamsLayout?.visibility = ViewGroup.GONE
        homeSubLabelView = filterParamsLayout?.findViewById(R.id.sub_tag_bar)
        homeSubLabelView?.setOnTabClickListener(subTabPositionListener)

        locationFilterLayout = filterParamsLayout?.findViewById(R.id.location_push_close_layout)
        locationFilterTextView = filterParamsLayout?.findViewById(R.id.location_filter_tex)
        locationFilterLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showLocationFilterView()
            }
        })
        jobFilterLayout = filterParamsLayout?.findViewById(R.id.job_filter_layout)
        jobFilterTextView = filterParamsLayout?.findViewById(R.id.job_filter_tv)
        jobFilterLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showJobFilterView()
            }
        })
        // Looked up from the whole root view, not from filterParamsLayout, and hidden until
        // updateFilterNumView gets a non-zero count.
        jobFilterNumTextView = rootView?.findViewById(R.id.filter_num_text)
        jobFilterNumTextView?.visibility = ViewGroup.GONE
    }

    private fun initRecycleView() {
        recyclerView = rootView?.findViewById(R.id.recycle_view)
        // Kept hidden until dealResponseData handles a non-null response.
        recyclerView?.visibility = ViewGroup.GONE
        recyclerView?.run {
            //recyclerview
            val fragment: AbsHomeListFragment = this@HomeJobListFragment
            // jobList is mutated in place and never replaced, so any reference the holder keeps
            // stays in step with this fragment.
            homeJobListViewHolder = HomeJobListViewHolder(fragment,
                    "index",
                    this@run,
                    this@HomeJobListFragment,
                    jobList,
                    true,
                    jobTraceLogListener)
            // Without a header banner view no HomeHeaderHolder is built, and header data is then
            // never shown.
            homeJobListViewHolder?.headerBannerView?.let {
                homeHeaderHolder = HomeHeaderHolder(requireActivity(), fragment, it)
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Reads the window y of the list-header filter bar; when its top rises above
                    // status bar height plus 51dp the floating copy is shown.
                    val iss = IntArray(2)
                    listFilterParamsLayout?.getLocationInWindow(iss)
                    // With a 72px status bar and 51dp equal to 153px, the line is at 225px: a bar
                    // at y=300 gives -75 and stays hidden, while a bar at y=200 gives 25 and shows
                    // the floating copy.
                    if ((StatusBarHelper.getStatusBarHeight(requireActivity() as Activity) + ScreenUtils.dp2px(51.0f)) - iss[1] > 0) {
                        filterParamsLayout?.visibility = ViewGroup.VISIBLE
                    } else {
                        filterParamsLayout?.visibility = ViewGroup.GONE
                    }
                }
            })
            // The parent's listener is added after the sticky-bar listener and before the
            // load-more listener.
            homeScrollListener?.apply {
                addOnScrollListener(this)
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Load-more only works with a LinearLayoutManager; with any other manager the
                    // listener returns at once.
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                            ?: return
                    if (!lastPage) {
                        if (jobList.isNotEmpty()) {
                            val headersCount = homeJobListViewHolder?.mAdapter?.headersCount ?: 0
                            //左上角为第一个view
                            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() - headersCount //转换为正确的下标
                            val jobSize = jobList.size - 1
                            // With 20 jobs (jobSize 19), 2 headers and adapter position 18 fully
                            // visible, lastVisibleItem is 16 and leftItemCount is 3, which starts
                            // a load.
                            val leftItemCount = jobSize - lastVisibleItem//距离列表尾部还有多少个可视的item
                            // A LOADING or NOMORE footer blocks a new request, which keeps
                            // repeated scroll events from firing duplicate page loads.
                            val mState: RefreshListState? = homeJobListViewHolder?.mState
                            //未启动刷新，或者非状态不为"没有更多",来判断是否需要加载新数据
                            //当列显的item向下移动到item总数减4的位置的时候开启加载
                            if (leftItemCount <= 3
                                    && mState != RefreshListState.NOMORE
                                    && mState != RefreshListState.LOADING) {
                                // Without network nothing changes, so a later scroll tries again.
                                if (NetworkDetection.isNetworkAvailable(requireContext())) {
                                    //加载更多
                                    homeJobListViewHolder?.setFooterState(RefreshListState.LOADING)
                                    Logger.d(TAG, "111status: ${RefreshListState.LOADING}")
                                    onLoadMore()
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    private fun initListTopViewLayout() {
        // Mirrors initFloatFilterView on the copy inside the list header, using the same listeners
        // so both bars behave the same.
        listFilterParamsLayout = homeJobListViewHolder?.listTopLayout
        listHomeSubLabelView = listFilterParamsLayout?.findViewById(R.id.sub_tag_bar)
        listHomeSubLabelView?.setOnTabClickListener(subTabPositionListener)

        listLocationFilterLayout = listFilterParamsLayout?.findViewById(R.id.location_push_close_layout)
        listLocationFilterTextView = listFilterParamsLayout?.findViewById(R.id.location_filter_tex)
        listLocationFilterLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showLocationFilterView()
            }
        })
        listJobFilterLayout = listFilterParamsLayout?.findViewById(R.id.job_filter_layout)
        listJobFilterTextView = listFilterParamsLayout?.findViewById(R.id.job_filter_tv)
        listJobFilterLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showJobFilterView()
            }
        })
        listJobFilterNumTextView = listFilterParamsLayout?.findViewById(R.id.filter_num_text)
        listJobFilterNumTextView?.visibility = ViewGroup.GONE
    }

    /**
     * 初始化下拉刷新
     */
    private fun initRefreshView() {
        // Pull-to-refresh restarts at page 1; because the spinner is already showing, requestData
        // skips the busy overlay.
        swipeRefreshLayout?.setOnRefreshListener {
            ActionTrace.Builder(PageInfo.get(getFragment())).with("index", "refresh_operation", "click").trace()
            pageNum = 1
            requestJobListData()
        }
    }

    private fun initFilterDialog() {
        val listData = JobListFilterConfig.getListData()
        // With no filter config the dialog is not built; showJobFilterView then fetches the config
        // and calls this again.
        if (listData == null || listData.isEmpty()) {
            return
        }
        val bean = HomeJobFilterBean()
        bean.propertyList = JobListFilterConfig.getListData()
        // Needs the hosting activity to contain R.id.main_view, which the dialog is given as its
        // container.
        filterDialog = HomeJobFilterDialog(requireActivity() as Activity, requireActivity().findViewById(R.id.main_view) as ViewGroup, bean, "home").apply {
            filterCallBack = object : HomeJobFilterDialog.FilterCallBack {
                // A count of 0 hides the badge by passing null, for example 3 shows "3"; any
                // confirm reloads page 1 with a LOADING footer.
                override fun onFilterResponse(filterBean: HomeJobFilterBean?, filterNum: Int) {
                    selectedFilterBean = filterBean
                    updateFilterNumView(if (filterNum == 0) null else filterNum.toString())
                    pageNum = 1
                    homeJobListViewHolder?.setFooterState(RefreshListState.LOADING)
                    requestJobListData()
                }
            }
        }
    }

    private fun initLoadingView() {
        loadingHelper?.setAutoClear(false)
        // The failed state is shown before the refresh and txt views are looked up in
        // loadingViewGroup and cleared right after, so the retry click is wired while that state
        // is displayed.
        loadingHelper?.onFailed()
        failRefreshTextView = loadingViewGroup?.findViewById(R.id.refresh)
        loadingTipTextView = loadingViewGroup?.findViewById(R.id.txt)
        failRefreshTextView?.setOnClickListener(loadFailRefreshListener)
        loadingHelper?.onSucceed()
    }

    /**
     * 加载提示
     */
    private fun loadingHelperDataEmpty(text: String) {
        // The empty view keeps its text but hides its button, so there is no action from this
        // state.
        loadingHelper?.onNoneData()
        val txt = loadingHelper?.getNoneDataView()?.findViewById<TextView>(R.id.txt)
        val refresh = loadingHelper?.getNoneDataView()?.findViewById<TextView>(R.id.refresh)
        txt?.text = text
        refresh?.visibility = ViewGroup.GONE
    }

    /**
     * 城市未开放-提示文案
     */
    private fun loadingHelperCityNotOpened(jobStatus: HomeJobStatus) {
        // The button appears only when btnMsg is non-empty and opens the city picker; the text
        // falls back to the built-in message when contentMsg gives none.
        loadingHelper?.onNoneData()
        val txt = loadingHelper?.getNoneDataView()?.findViewById<TextView>(R.id.txt)
        val refresh = loadingHelper?.getNoneDataView()?.findViewById<TextView>(R.id.refresh)
        if (TextUtils.isEmpty(jobStatus.btnMsg)) {
            refresh?.visibility = ViewGroup.GONE
        } else {
            refresh?.visibility = ViewGroup.VISIBLE
            refresh?.text = jobStatus.btnMsg
        }
        refresh?.setOnClickListener(noDataRefreshListener)
        txt?.text = StringUtils.getSafeStringWithDefault(jobStatus.contentMsg, "该城市暂未开放\n请看看其他城市")
    }

    /**
     * 个性化推荐未开放状态
     */
    private fun loadingHelperRecommendNotOpened(jobStatus: HomeJobStatus) {
        // Same layout as the city-not-opened view, but the button opens jobStatus.actionUrl
        // through ZRouter and is traced as recommendno.
        loadingHelper?.onNoneData()
        val txt = loadingHelper?.getNoneDataView()?.findViewById<TextView>(R.id.txt)
        val refresh = loadingHelper?.getNoneDataView()?.findViewById<TextView>(R.id.refresh)
        if (TextUtils.isEmpty(jobStatus.btnMsg)) {
            refresh?.visibility = ViewGroup.GONE
        } else {
            refresh?.visibility = ViewGroup.VISIBLE
            refresh?.text = jobStatus.btnMsg
        }
        refresh?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ZRouter.navigation(context, jobStatus.actionUrl)
                ActionTrace.Builder(PageInfo.get(getFragment()))
                        .with("index", "errorstatus_click", "click").appendParam("error_tips", "recommendno")
                        .trace()
            }
        })
        txt?.text = StringUtils.getSafeStringWithDefault(jobStatus.contentMsg, "开启个性化推荐才\n可查看附近职位哦")
    }

    /**
     * 加载失败重试事件
     * 顶部无筛选时需要重拉筛选数据，靠方法实现
     **/
    private val loadFailRefreshListener = View.OnClickListener {
        // Logs the retry click, then decides in clickLoadingViewWithRequestData how much to
        // reload.
        ActionTrace.Builder(PageInfo.get(this@HomeJobListFragment))
                .with("index", "joblist_error_click", "click").trace()
        clickLoadingViewWithRequestData()
    }

    private fun clickLoadingViewWithRequestData() {
        // A zero topMargin means autoFitLoadingViewHeight cleared the header and did not push the
        // loading view down, so everything is reloaded through initData; a non-zero margin means
        // the header and bar are still on screen, so only page 1 of the list is fetched.
        val loadingParams = loadingViewGroup?.layoutParams
        // If the loading view has no FrameLayout params the click does nothing.
        if (loadingParams is FrameLayout.LayoutParams) {
            if (loadingParams.topMargin == 0) {
                initData()
            } else {
                pageNum = 1
                requestJobListData()
            }
        }
    }

    /**
     * 无数据-重刷事件
     */
    private val noDataRefreshListener = View.OnClickListener {
        // Opens the city picker with its own scene; onActivityResult reloads if a different city
        // comes back.
        jumpSelectCity("indexchangecity")
        ActionTrace.Builder(PageInfo.get(getFragment()))
                .with("index", "errorstatus_click", "click").appendParam("error_tips", "cityno").trace()
    }

    /**
     * 子标签改变
     */
    private fun subTagChanged(position: Int) {
        // Positions that CollectionUtil.checkIndex rejects leave the selection and both bars
        // unchanged.
        if (subTab.isNullOrEmpty()) {
            return
        }
        if (!CollectionUtil.checkIndex(position, subTab)) {
            return
        }
        selectedSubTab = subTab?.get(position)
        if (subTab?.isNullOrEmpty() != false || (position < 0 && position >= subTab?.size ?: 0)) {
            return
        }
        // Only the item at position is marked selected, then both bars redraw from the shared
        // subTab items.
        subTab?.forEachIndexed { index, subTabItem ->
            subTabItem.isSelect = index == position
        }
        listHomeSubLabelView?.refreshView()
        homeSubLabelView?.refreshView()
    }

    /**
     * Remembers the clicked position so that locationCallBackWithResult, which runs later, can
     * select the tab that was asked for; initData resets it to 0.
     */
    private var selectSubTabPrePosition: Int = -1

    inner class SubTabPositionListener : OnPositionClickListener {
        val fragment = this@HomeJobListFragment

        override fun onPositionClick(position: Int) {
            if (subTab.isNullOrEmpty()) {
                return
            }
            // Stored before the same-tab check so that even an ignored click updates the position
            // used by the location callback.
            selectSubTabPrePosition = position
            // Clicking the tab that is already selected, judged by tagName, does nothing.
            if (TextUtils.equals(selectedSubTab?.tagName, subTab?.get(position)?.tagName)) {
                return
            }

            ActionTrace.Builder(PageInfo.get(getFragment()))
                    .with("index", "subtab_click", "click").appendParam("position", position.toString())
                    .appendParam("name", subTab?.get(position)?.tagName).trace()

            // The fujing tab is not selected here: it first needs a location fix, and selection
            // plus reload happen in locationCallBackWithResult.
            if (TextUtils.equals(subTab?.get(position)?.tagName ?: "", fujing)) {
                // With location services off, only the guide is shown and the tab does not change.
                if (!AndroidUtil.isLocationEnabled(ServiceProvider.getApplication())) {
                    LocationGuide.showOpenLocationGuide(getIMActivity() as Activity)
                } else if (!YCPermissions.isHasPermission(ServiceProvider.getApplication(), PermissionDef.COARSE_LOCATION)) {
                    YCPermissions.with(requireActivity())
                            .permission(*PermissionDef.COARSE_LOCATION)
                            .request(object : OnPermission {
                                // Sets busy and isLocating before the request so onUserGone can
                                // clear the overlay if the page is left mid-fix.
                                override fun hasPermission() {
                                    //开始定位
                                    setOnBusy(true)
                                    isLocating = true
                                    LocationManager.getInstance().requestLocation(locationListener)
                                }

                                override fun noPermission(denied: List<PermissionState>?) {
                                }
                            })
                } else {
                    //开始定位
                    setOnBusy(true)
                    isLocating = true
                    LocationManager.getInstance().requestLocation(locationListener)
                }
            } else {
                // Other tabs change right away and reload from page 1.
                subTagChanged(position)
                pageNum = 1
                requestJobListData()
            }
        }

    }

    private fun locationCallBackWithResult(zLocationBean: CityBean?) {
        isLocating = false
        // A null bean, or one where latitude and longitude are both negative, counts as failure;
        // latitude -1 with longitude 120 passes.
        if (zLocationBean == null || (zLocationBean.latitude < 0.0 && zLocationBean.longitude < 0.0)) {
            // On failure the overlay is cleared, a toast is shown and the tab stays as it was.
            setOnBusy(false)
            showMsg("定位失败")
            return
        }
        // On success the busy overlay stays up, and the page-1 request that follows clears it when
        // its result arrives.
        locationBean = zLocationBean
        subTagChanged(selectSubTabPrePosition)
        pageNum = 1
        requestJobListData()
    }

    /**
     * True between starting a location request and getting its result or leaving the page.
     */
    private var isLocating = false

    val locationListener = object : LocationManager.OnLocationResultListener {
        // success and msg are ignored; the decision rests only on the bean passed on.
        override fun onLocation(success: Boolean, msg: String?, locationBean: CityBean?) {
            locationCallBackWithResult(locationBean)
        }
    }

    private fun showLocationFilterView() {
        // The city-bar click opens the same picker as the empty state, but with a different scene
        // for tracing.
        jumpSelectCity("indexpositem")
        ActionTrace.Builder(PageInfo.get(getFragment())).with("index", "positionitem_click", "click").trace()
    }

    private fun jumpSelectCity(scene: String) {
        // The chosen city comes back in onActivityResult under the "city" extra, matched by this
        // tab's request code.
        val zRouterPacket = ZRouterPacket("/cjob/citychoose")
                .putParams("scene", scene)
                .putParams("sourceType", "0")
        // A null selectTabPosition falls back to tab 0 for the request code, matching the check in
        // onActivityResult.
        ZRouter.navigation(requireActivity() as Activity, zRouterPacket,
                getRequestCityInfoCode(selectTabPosition ?: 0))
    }

    private fun showJobFilterView() {
        // The dialog opens only when it exists and the shared filter config has data; otherwise
        // the config is fetched first.
        if (filterDialog != null) {
            val listData = JobListFilterConfig.getListData()
            if (listData != null && listData.isNotEmpty()) {
                filterDialog?.showFilter()
                ActionTrace.Builder(PageInfo.get(getFragment())).with("index", "filter_click", "click").trace()
                return
            }
        }
        // The overlay is cleared in both onCompleted and onError.
        setOnBusy(true)
        addSubscription(GetJobListFilterConfig().exeForObservable()?.subscribe(object : SimpleSubscriber<HomeJobFilterBean>() {
            override fun onCompleted() {
                setOnBusy(false)
            }

            override fun onError(e: Throwable?) {
                setOnBusy(false)
                showMsg("筛选数据获取失败")
            }

            override fun onNext(t: HomeJobFilterBean?) {
                super.onNext(t)
                // Checks JobListFilterConfig rather than the emitted bean, so the config fetch is
                // expected to fill it.
                val listData = JobListFilterConfig.getListData()
                if (listData == null || listData.isEmpty()) {
                    showMsg("筛选数据为空")
                } else {
                    // After the dialog is rebuilt, the recursive call finds both the dialog and
                    // the data and opens it, which ends the recursion.
                    initFilterDialog()
                    showJobFilterView()
                }

            }

        }))

    }

    private fun updateCityView() {
        // Writes the city name to both bars; with no selected city both keep their old text.
        selectedCityBean?.run {
            locationFilterTextView?.text = name
            listLocationFilterTextView?.text = name
        }

    }

    private fun updateFilterNumView(text: String?) {
        // 0x00 and 0x08 are View.VISIBLE and View.GONE, so a null or empty count hides both
        // badges.
        var visibility = 0x00
        if (text.isNullOrEmpty()) {
            visibility = 0x08
        }

        jobFilterNumTextView?.text = text
        jobFilterNumTextView?.visibility = visibility

        listJobFilterNumTextView?.text = text
        listJobFilterNumTextView?.visibility = visibility
    }

    override fun loadMoreData() {
        // Load-more request coming from the list holder, handled the same way as a
        // scroll-triggered load.
        onLoadMore()
    }

    override fun getFragment(): Fragment = this

    private fun onLoadMore() {
        // Raised before the request; if that page fails, dealFailResult lowers it again so the
        // next load-more asks for the same page.
        pageNum++
        requestJobListData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing and hiding the fragment is treated like resume and pause for exposure tracking
        // and location.
        if (!hidden) {
            onUserVisible()
        } else {
            onUserGone()
        }
    }

    private fun onUserVisible() {
        isPageVisible = true
        // Starts exposure tracking again for the rows now on screen.
        recyclerView?.let { JobPageExposureHelper.resetInfoTraceLog(it, jobTraceLogListener) }
    }

    private fun onUserGone() {
        isPageVisible = false
        // Sends the gathered exposure log and stops listening for a location fix, so a fix that
        // arrives after leaving is not applied.
        recyclerView?.let { JobPageExposureHelper.uploadInfoTraceLog(this, it, jobTraceLogListener) }
        LocationManager.getInstance().unRegisterLocationResultListener(locationListener)
        // The overlay is cleared only if this fragment set it for location, which leaves busy
        // states from other work alone.
        if (isLocating) setOnBusy(false)
        isLocating = false
    }


    override fun onResume() {
        super.onResume()
        // Data is loaded and the city name shown only on the first resume; later resumes only
        // restart exposure tracking.
        if (isFirstShow) {
            isFirstShow = false
            updateCityView()
            initData()
        }
        onUserVisible()
    }

    override fun onPause() {
        super.onPause()
        onUserGone()
    }

    /**
     * Cleared on the first onResume.
     */
    private var isFirstShow = true
    /**
     * Cleared after the first showGuide, so the guide runs at most once per fragment instance.
     */
    private var isShouldShowGuide = true

    private fun initData() {
        // Resets paging and the remembered tab position before the full first-page request.
        pageNum = 1
        selectSubTabPrePosition = 0
        subTagChanged(0)//第一次进来要修改附近按钮的样式
        // subTagChanged(0) can set selectedSubTab, so it is cleared after it; the response then
        // selects the first returned tab.
        selectedSubTab = null
        locationFilterLayout?.visibility = ViewGroup.VISIBLE
        listLocationFilterLayout?.visibility = ViewGroup.VISIBLE
        // Requests the job list, the header operation list and the sub-tabs together; later
        // reloads ask for the job list only.
        requestData(DataType.GET_JOB_LIST_TYPE, DataType.GET_OPERATION_LIST_TYPE, DataType.GET_SUB_TAB_TYPE)
    }

    private fun requestJobListData() {
        // isFujing is true when the selected tab is not the fujing tab, so the city selector shows
        // for every other tab and also when no tab is selected.
        val isFujing = !TextUtils.equals(fujing, selectedSubTab?.tagName)
        locationFilterLayout?.visibility = if (isFujing) ViewGroup.VISIBLE else ViewGroup.GONE
        listLocationFilterLayout?.visibility = if (isFujing) ViewGroup.VISIBLE else ViewGroup.GONE
        requestData(DataType.GET_JOB_LIST_TYPE)
    }

    /**
     * 个性化推荐开关变化时，若当前为附近标签则刷新列表
     */
    private fun initRxEvent() {
        // Recommend-switch events reload page 1 only while the fujing tab is selected, since only
        // that tab's results depend on the switch.
        addSubscription(RxBus.getInstance().toObservableOnMain("recommend_switch_change")
                .subscribe(object : SimpleSubscriber<Event>() {
                    override fun onNext(event: Event) {
                        super.onNext(event)
                        if (TextUtils.equals(fujing, selectedSubTab?.tagName)) {
                            pageNum = 1
                            requestJobListData()
                        }
                    }
                }))
    }

    /**
     * 首页职位列表
     */
    private val jobList = ArrayList<IJobBaseBean>()
    /**
     * 1-based page index: 1 means a fresh list; each reload resets it and load-more raises it by
     * one.
     */
    private var pageNum = 1
    /**
     * One task object is configured anew for each request; its hasRequestSubTab and
     * isRequestOnlyJobList are read later in the callbacks and in autoFitLoadingViewHeight.
     */
    private val homeJobListInfoTask = GetHomeJobListInfoTask()

    /**
     *   请求数据
     */
    private fun requestData(vararg types: DataType) {
        // The busy overlay is shown for first pages only, and not during pull-to-refresh, where
        // the refresh spinner is already shown.
        if (pageNum == 1 && swipeRefreshLayout?.isRefreshing != true) {
            setOnBusy(true)
        }
        Logger.d(TAG, "requestData() called with: pageNum = $pageNum")
        // If page 3 is still loading when the user refreshes, pageNum becomes 1 and the late
        // page-3 reply fails this check and is dropped; two page-1 requests in flight both pass
        // it.
        val requestPage = pageNum
        addSubscription(homeJobListInfoTask.setJobIndex(selectTabPosition)
                .setRequestType(*types)
                .setPid(traceLog?.pid)
                .setJobData(targetCateBean)
                .setCityBean(selectedCityBean)
                .setSubTabData(selectedSubTab)
                .setPage(pageNum)
                .setFilterData(selectedFilterBean?.propertyList)
                .setLocationBean(locationBean)
                .exeForObservable()
                ?.subscribe(object : SimpleSubscriber<HomeAllPartsBean>() {
                    override fun onNext(data: HomeAllPartsBean?) {
                        super.onNext(data)
                        if (requestPage != pageNum) return
                        setOnBusy(false)
                        swipeRefreshLayout?.isRefreshing = false
                        dealResponseData(data)
                        // Traces the case where sub-tabs were requested but none came back.
                        if (homeJobListInfoTask.hasRequestSubTab() && data != null) {
                            if (ArrayUtils.isEmpty(data.subTab)) {
                                ActionTrace.Builder(PageInfo.get(getFragment()))
                                        .with("index", "home_filter_data_fail", "error").trace()
                            }
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        if (requestPage != pageNum) return
                        setOnBusy(false)
                        swipeRefreshLayout?.isRefreshing = false
                        var result = false
                        // Only an IOException caused by a ConnectException shows the network text;
                        // every other error shows the server text and is traced as "server".
                        if (e is IOException) {
                            val cause = e.cause
                            if (cause is ConnectException) {
                                result = true
                            }
                        }
                        dealFailResult(true, result)
                        showMsg("加载失败")
                    }

                }))

    }

    /**
     * 处理响应数据
     */
    private fun dealResponseData(homeAllPartsBeans: HomeAllPartsBean?) {
        // A null reply is treated as an error, which shows the failed view on page 1 or an ERROR
        // footer later.
        if (homeAllPartsBeans == null) {//空
            dealFailResult(true)
            return
        }
        loadingHelper?.onSucceed()
        recyclerView?.visibility = ViewGroup.VISIBLE

        // The header is filled only from a first-page request that was not list-only, such as the
        // one from initData.
        if (pageNum == 1 && !homeJobListInfoTask.isRequestOnlyJobList()) {//第一页请求才请求轮播
            dealHeaderData(homeAllPartsBeans.operationList)
        }//刷新头部

        // The two status codes are checked before the job list, so either status replaces the list
        // with its status view.
        if (homeAllPartsBeans.jobStatus != null && "-1" == homeAllPartsBeans.jobStatus.code) {
            //城市未开放状态
            val jobStatus = homeAllPartsBeans.jobStatus
            handleCityNotOpenStatus(jobStatus)
            autoFitLoadingViewHeight(false)
        } else if (homeAllPartsBeans.jobStatus != null && "-100001" == homeAllPartsBeans.jobStatus.code) {
            //个性化推荐未开放状态
            val jobStatus = homeAllPartsBeans.jobStatus
            handleRecommendNotOpenStatus(jobStatus)
            autoFitLoadingViewHeight(false)
        } else if (homeAllPartsBeans.jobList != null) {

            // Kept from the last reply that had one and set up in JobInfoExposureManager for this
            // fragment, which onDestroy releases.
            if (homeAllPartsBeans.jobList.traceLog != null) {//监测json有区域信息进行处理
                traceLog = homeAllPartsBeans.jobList.traceLog
                traceLog?.let {
                    JobInfoExposureManager.getInstance(this).setup(it)
                }
            }

            if (!homeAllPartsBeans.jobList.jobCard.isNullOrEmpty()) {
                // Only the text "true" ends paging; "false", null or any other value keeps
                // load-more on.
                lastPage = TextUtils.equals(homeAllPartsBeans.jobList.lastPage, "true")
                // A first page replaces the list and scrolls back to the top; later pages are
                // appended.
                if (pageNum == 1) {
                    jobList.clear()
                    recyclerView?.scrollToPosition(0)
                }
                jobList.addAll(homeAllPartsBeans.jobList.jobCard)
                homeJobListViewHolder?.setFooterState(if (lastPage) RefreshListState.NOMORE else RefreshListState.IDLE)
                Logger.d(TAG, "222status: ${if (lastPage) RefreshListState.NOMORE else RefreshListState.IDLE}")
                homeJobListViewHolder?.mAdapter?.notifyDataSetChanged()//显示列表

            } else {//到底了沒有數據
                // An empty page counts as an error only when lastPage is "false"; otherwise it is
                // treated as empty or the end of paging, and load-more stops either way.
                dealFailResult(TextUtils.equals(homeAllPartsBeans.jobList.lastPage, "false"))
                lastPage = true
            }

        } else {
            //联网异常
            dealFailResult(true)
        }

        // Runs after every branch above, so a reply with sub-tabs resets the selection even when
        // it also carried a status or an empty list.
        if (!homeAllPartsBeans.subTab.isNullOrEmpty()) {
            homeAllPartsBeans.subTab[0].isSelect = true
            // Three returned tabs A, B and C become [A, B] with A selected and stored as
            // selectedSubTab.
            subTab = if (homeAllPartsBeans.subTab != null && homeAllPartsBeans.subTab.size >= 2)
                homeAllPartsBeans.subTab.subList(0, SUB_TAB_MAX_SIZE)
            else
                homeAllPartsBeans.subTab
            subTab?.forEachIndexed { index, subTabItem ->
                subTabItem.isSelect = index == 0
                if (index == 0) {
                    selectedSubTab = subTabItem
                    subTabItem.isSelect = true
                } else {
                    subTabItem.isSelect = false
                }
            }
            listHomeSubLabelView?.setData(subTab)
            homeSubLabelView?.setData(subTab)
            // Realigns the status view, since new tabs can change the height of the list-top bar.
            autoFitLoadingViewHeight(false)
        }
    }


    /**
     * 处理城市未开放状态
     */
    private fun handleCityNotOpenStatus(jobStatus: HomeJobStatus) {
        // Shows the city-not-opened view and traces it as cityno.
        loadingHelperCityNotOpened(jobStatus)
        traceCityNotOpen()
    }

    /**
     * 个性化未开放状态
     */
    private fun handleRecommendNotOpenStatus(jobStatus: HomeJobStatus) {
        // Shows the recommend-not-opened view and traces it as recommendno.
        loadingHelperRecommendNotOpened(jobStatus)
        traceRecommendNotOpen()
    }

    /**
     * 处理失败结果
     */
    private fun dealFailResult(error: Boolean) {
        // Failures without an exception are never marked as network errors.
        dealFailResult(error, false)
    }

    private fun dealFailResult(error: Boolean, netWorkError: Boolean) {
        // Called before the page check, but it only acts for page 1.
        autoFitLoadingViewHeight(error)
        if (pageNum == 1) {
            // The failed or empty view replaces the list on page 1.
            jobList.clear()
            if (error) {//发生错误
                //加载错误提示
                loadingHelper?.onFailed()
                loadingTipTextView?.text = if (netWorkError) ERROR_TYPE_NET_WORK else ERROR_TYPE_SERVER
                // Network failures are not traced; server failures and empty lists each trace
                // their own type.
                if (!netWorkError) traceServerListError()
            } else {
                loadingHelperDataEmpty(noDataStr())
                traceJobListEmpty()
            }
        } else {
            // Lowering the page lets the next load-more ask for the same page again, so a failed
            // page 4 returns pageNum to 3; non-error empties set a NOMORE footer and errors set
            // ERROR.
            pageNum--
            homeJobListViewHolder?.setFooterState(if (!error) RefreshListState.NOMORE else RefreshListState.ERROR)
            Logger.d(TAG, "status: ${if (!error) RefreshListState.NOMORE else RefreshListState.ERROR}")
            if (error) traceServerListError()
        }
    }

    /**
     * 自动调整loadingView高度
     */
    private fun autoFitLoadingViewHeight(error: Boolean) {
        // Only first-page results move the status view; later pages keep its position.
        if (pageNum == 1) {
            recyclerView?.scrollToPosition(0)
            // Measuring after a 100 ms delay rather than at once lets the scroll to the top be
            // applied before the bar's position is read.
            recyclerView?.postDelayed(object : Runnable {
                override fun run() {
                    var realTopMargin = 0
                    val iss = IntArray(2)
                    listFilterParamsLayout?.getLocationInWindow(iss)
                    // Negative when the bar's bottom lies below the status bar plus 51dp line, for
                    // example 225 - 600 - 100 = -475 for a 100px bar at y=600, which gives a 475px
                    // top margin.
                    val topMargin = (StatusBarHelper.getStatusBarHeight(requireActivity() as Activity) + ScreenUtils.dp2px(51f) - iss[1]) - (listFilterParamsLayout?.height ?: 0)
                    if (topMargin < 0) {
                        //忽略错误提示区域，使其居中显示
                        var realResult = false
                        // List-only reloads always move the view below the bar; full loads do so
                        // only when there was no error.
                        realResult = if (homeJobListInfoTask.isRequestOnlyJobList()) {
                            true
                        } else {
                            !error
                        }
                        // The loading view starts just below the visible header and bar instead of
                        // covering them.
                        if (realResult) {
                            //超出首页，调整居中
                            realTopMargin = -topMargin
                        }
                    }
                    val loadingParams = loadingViewGroup?.layoutParams
                    if (loadingParams is FrameLayout.LayoutParams) {
                        loadingParams.topMargin = realTopMargin
                        loadingViewGroup?.layoutParams = loadingParams
                    }
                    // A zero margin clears the header, which clickLoadingViewWithRequestData later
                    // reads as the signal to reload everything.
                    if (realTopMargin == 0) {
                        homeHeaderHolder?.setHeaderData(null)
                    }
                }
            }, 100)
        }
    }


    /**
     * 埋点：服务器异常
     */
    private fun traceServerListError() {
        // Each wrapper sends the same errorstatus_show event, differing only in the error_tips
        // value.
        traceNoData("server")
    }

    /**
     * 埋点：城市未开放状态
     */
    private fun traceCityNotOpen() {
        traceNoData("cityno")
    }

    /**
     * 埋点：个性化推荐未开放状态
     */
    private fun traceRecommendNotOpen() {
        traceNoData("recommendno")
    }

    private fun traceJobListEmpty() {
        traceNoData("nocard")
    }

    private fun traceNoData(type: String) {
        // Common show event for all status, empty and error views.
        ActionTrace.Builder(PageInfo.get(getFragment())).with("index", "errorstatus_show", "viewshow")
                .appendParam("error_tips", type).trace()
    }

    private fun noDataStr(): String {
        // Text for the empty view shown when the first page has no cards.
        return getIMActivity().resources.getString(R.string.home_list_no_data)
    }


    private fun dealHeaderData(listData: List<IJobBaseBean>?) {
        // Banner data for the header holder; passing null, as autoFitLoadingViewHeight does,
        // clears it.
        homeHeaderHolder?.setHeaderData(listData)
    }

    override fun getCurrentSelectCityBean(): CityBean? {
        // On the fujing tab a valid location fix wins; in every other case, or without a valid
        // fix, the picked city is returned.
        if (TextUtils.equals(fujing, selectedSubTab?.tagName)) {
            locationBean?.run {
                if (isValid)
                    return locationBean
            }
        }
        return selectedCityBean
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this tab's request code with a result intent is handled, so other tabs' picker
        // results are ignored here.
        if (requestCode == getRequestCityInfoCode(selectTabPosition ?: 0) && data != null) {
            val extra = data.getSerializableExtra("city")
            if (extra is CityBean) {
                // Choosing the city already selected, or one with an empty id, changes nothing and
                // does not reload.
                if (!TextUtils.isEmpty(extra.id) && !TextUtils.equals(extra.id, selectedCityBean?.id)) {
                    selectedCityBean = extra
                    updateCityView()
                    pageNum = 1
                    requestJobListData()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the exposure manager that dealResponseData set up for this fragment.
        JobInfoExposureManager.destory(this)
    }

    override fun onActivityBackPressed(): Boolean {
        // Returns true and closes the filter when it is open; otherwise the back press is left to
        // the caller.
        if (filterDialog != null && !filterDialog!!.isDismiss) {
            filterDialog?.closeFilter()
            return true
        }
        return false
    }


    /**
     * At most SUB_TAB_MAX_SIZE items from the last reply that carried sub-tabs; both bars read
     * these same items, including their isSelect flags.
     */
    var subTab: List<HomeJobSubTabItem>? = null//主页Tab

    fun showGuide() {
        // The guide's first step targets the parent's search icon and the list's city text; a
        // click hides it and goes on to showNextGuide.
        if (!isShouldShowGuide) {
            return
        }
        val searchIconView = parentFragment?.view?.findViewById<View>(R.id.tag_search_iv)

        val mainGuideTextView1 = TextView(requireContext())
        mainGuideTextView1.setText(R.string.home_guide_search_job_text)
        mainGuideTextView1.setTextColor(Color.WHITE)
        mainGuideTextView1.width = ScreenUtils.dp2px(189f)
        mainGuideTextView1.height = ScreenUtils.dp2px(25f)
        mainGuideTextView1.textSize = 18f
        mainGuideTextView1.gravity = Gravity.CENTER

        val guideBean1 = GuideViewBean.Builder()
                .setTargetView(searchIconView)
                .setTextGuideView(mainGuideTextView1)
                .setOffset(ScreenUtils.dp2px(57.5f), 0)
                .setDirction(GuideView.Direction.LEFT)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(ScreenUtils.dp2px(21.5f))
                .setCenterOffset(intArrayOf(ScreenUtils.dp2px(1f), ScreenUtils.dp2px(2.5f)))
                .setTextGuideViewOffset(intArrayOf(ScreenUtils.dp2px(53f), ScreenUtils.dp2px(7f)))
                .setTextGuideViewRule(11)
                .build()

        val mainGuideTextView2 = TextView(requireContext())
        mainGuideTextView2.setText(R.string.home_guide_change_city_text)
        mainGuideTextView2.setTextColor(Color.WHITE)
        mainGuideTextView2.width = ScreenUtils.dp2px(144f)
        mainGuideTextView2.height = ScreenUtils.dp2px(25f)
        mainGuideTextView2.textSize = 18f
        mainGuideTextView2.gravity = Gravity.CENTER

        val guideBean2 = GuideViewBean.Builder()
                .setTargetView(listLocationFilterTextView)
                .setTextGuideView(mainGuideTextView2)
                .setOffset(ScreenUtils.dp2px(78f), 0)
                .setDirction(GuideView.Direction.LEFT)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(ScreenUtils.dp2px(16f))
                .setCenterOffset(intArrayOf(ScreenUtils.dp2px(1f), ScreenUtils.dp2px(2.5f)))
                .setTextGuideViewOffset(intArrayOf(ScreenUtils.dp2px(113.5f), ScreenUtils.dp2px(-5f)))
                .setTextGuideViewRule(11)
                .setTargetViewPaddingLeft(ScreenUtils.dp2px(15f))
                .setTargetViewPaddingRight(ScreenUtils.dp2px(15f))
                .setTargetViewPaddingTop(ScreenUtils.dp2px(5f))
                .setTargetViewPaddingBottom(ScreenUtils.dp2px(5f))
                .build()


        val guideViewBeans = ArrayList<GuideViewBean>().apply {
            add(guideBean1)
            add(guideBean2)
        }

        guideView = GuideView.Builder(requireContext())
                .setViewBeans(guideViewBeans)
                .setBgColor(resources.getColor(R.color.guide_background_color))
                .setOnclickListener(object : GuideView.OnClickCallback {
                    override fun onClickedGuideView() {
                        guideView?.hide()
                        showNextGuide()

                        ActionTrace.Builder(PageInfo.get(getFragment()))
                                .with("index", "noviceguide_click", "click").trace()
                    }
                })
                .build()

        guideView?.show()
        ActionTrace.Builder(PageInfo.get(getFragment())).with("index", "noviceguide_show", "viewshow").trace()
        // Set after showing so later calls return at once.
        isShouldShowGuide = false
    }

    private fun showNextGuide() {
        // Without a job row to point at, the second step is skipped and completion is reported
        // right away.
        if (jobList.isNullOrEmpty()) {
            sendGuideHasShowEvent()
            return
        }

        var layoutManager: LinearLayoutManager? = null
        if (recyclerView?.layoutManager is LinearLayoutManager) {
            layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
        }

        if (layoutManager == null) {
            sendGuideHasShowEvent()
            return
        }

        // The second step needs the first list item to be a HomeJobItemBean; other item kinds end
        // the guide.
        if (jobList[0] !is HomeJobItemBean) {
            sendGuideHasShowEvent()
            return
        }

        val adapter = recyclerView?.adapter
        val headersCount = if (adapter is HomeJobListAdapter) adapter.headersCount else 0
        // The first job row sits at adapter position headersCount, just after the header rows.
        val firstJobView = layoutManager.findViewByPosition(headersCount)
        val mainGuideTextView2 = TextView(requireContext())
        mainGuideTextView2.setText(R.string.home_guide_job_info_text)
        mainGuideTextView2.setTextColor(Color.WHITE)
        mainGuideTextView2.width = ScreenUtils.dp2px(235f)
        mainGuideTextView2.height = ScreenUtils.dp2px(44f)
        mainGuideTextView2.textSize = 18f
        mainGuideTextView2.gravity = Gravity.CENTER

        val guideBean2 = GuideViewBean.Builder()
                .setTargetView(firstJobView)
                .setTextGuideView(mainGuideTextView2)
                .setOffset(0, ScreenUtils.dp2px(6f + 51.5f))
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(ScreenUtils.dp2px(16f))
                .setTextGuideViewRule(14)
                .build()

        // The second step targets the parent's add icon and the first job row; its click ends the
        // guide.
        val centerAddIv = parentFragment?.view?.findViewById<View>(R.id.tag_add_iv)
        val mainGuideTextView1 = TextView(requireContext())
        mainGuideTextView1.setText(R.string.home_guide_position_job_text)
        mainGuideTextView1.setTextColor(Color.WHITE)
        mainGuideTextView1.width = ScreenUtils.dp2px(144f)
        mainGuideTextView1.height = ScreenUtils.dp2px(25f)
        mainGuideTextView1.textSize = 18f
        mainGuideTextView1.gravity = Gravity.CENTER

        val guideBean1 = GuideViewBean.Builder()
                .setTargetView(centerAddIv)
                .setTextGuideView(mainGuideTextView1)
                .setOffset(ScreenUtils.dp2px(56f), 0)
                .setDirction(GuideView.Direction.LEFT)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(ScreenUtils.dp2px(21.5f))
                .setCenterOffset(intArrayOf(0, ScreenUtils.dp2px(1f)))
                .setTextGuideViewOffset(intArrayOf(ScreenUtils.dp2px(98f), ScreenUtils.dp2px(7f)))
                .setTextGuideViewRule(11)
                .build()

        val jobInfoBanList = ArrayList<GuideViewBean>().apply {
            add(guideBean1)
            add(guideBean2)
        }

        guideView = GuideView.Builder(requireContext())
                .setViewBeans(jobInfoBanList)
                .setBgColor(resources.getColor(R.color.guide_background_color))
                .setOnclickListener(object : GuideView.OnClickCallback {
                    override fun onClickedGuideView() {
                        guideView?.hide()
                        sendGuideHasShowEvent()
                    }
                })
                .build()

        guideView?.show()
    }

    private fun sendGuideHasShowEvent() {
        // Tells the main activity not to show its guide again, and posts the completion event on
        // the bus for other listeners.
        val activity = getIMActivity() as Activity
        if (activity is YCApplyMainActivity) {
            activity.setShouldShowMainGuide(false)
        }
        RxBus.getInstance().postEvent(SimpleEvent("HAS_SHOW_MAIN_GUIDE", ""))//首页引导展示完成事件
    }

    /**
     * Reads traceLog when each method is called, so exposure data follows the latest reply; with
     * no traceLog, isOpen is false and pid and pageType are empty.
     */
    private inner class JobSimpleTraceLogListener : JobTraceLogListener {
        override fun isOpen(): Boolean {
            return traceLog?.isOpen ?: false
        }

        override fun tabIndex(): String {
            // selectTabPosition may be null, and a null value becomes the text "null".
            return selectTabPosition.toString()
        }

        override fun pid(): String {
            return if (traceLog != null && traceLog?.pid != null) traceLog?.pid ?: "" else ""
        }

        override fun pageType(): String {
            return if (traceLog != null && !TextUtils.isEmpty(traceLog?.pagetype)) traceLog?.pagetype ?: "" else ""
        }

    }
}
