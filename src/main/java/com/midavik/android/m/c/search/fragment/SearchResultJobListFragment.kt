/*
 * Shows the job results for one search as a paged list. getInstance packs the keyword, city and
 * extra parameters into arguments, and onCreate reads them back. onCreateView builds the views,
 * the adapter and the filter dialog, then fires the first request. requestData sends the current
 * pageNum, city, pid, keyword and filters through one reused task, and routes the response to
 * dealResponseData, handleCityNotOpenStatus or dealFailResult. These switch between the list, the
 * loading helper's failed or empty views, and the footer's list state. Scrolling near the end, the
 * footer retry, a new filter or a new city change pageNum and call requestData again, with
 * pageNum, lastPage, jobList and mListState as the shared paging state.
 */
package com.midavik.android.m.c.search.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.R
import com.midavik.android.m.c.home.adapter.CommonJobListAdapter
import com.midavik.android.m.c.home.adapter.HomeJobListAdapter
import com.midavik.android.m.c.home.beans.HomeAllPartsBean
import com.midavik.android.m.c.home.beans.HomeJobFilterBean
import com.midavik.android.m.c.home.beans.HomeJobListBean
import com.midavik.android.m.c.home.beans.HomeJobStatus
import com.midavik.android.m.c.home.beans.TraceLog
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.c.home.dialog.HomeJobFilterDialog
import com.midavik.android.m.c.home.holder.JobTraceLogListener
import com.midavik.android.m.c.home.itemcell.HomeJobBannerItemCell
import com.midavik.android.m.c.home.itemcell.HomeJobNormalItemCell
import com.midavik.android.m.c.home.itemcell.JobHomeFootViewItemCell
import com.midavik.android.m.c.home.itemcell.JobInstructionItemCell
import com.midavik.android.m.c.home.task.GetSearchJobListInfoTask
import com.midavik.android.m.c.home.widget.HomeJobLinearLayoutManager
import com.midavik.android.m.c.home.widget.RefreshListState
import com.midavik.android.m.c.job.filter.JobListFilterConfig
import com.midavik.android.m.c.job.helper.JobInfoExposureManager
import com.midavik.android.m.c.job.helper.JobPageExposureHelper
import com.midavik.android.m.c.job.task.GetJobListFilterConfig
import com.midavik.android.m.common.interfaces.OnOptCallBack
import com.dortefen.client.framework.protoconfig.job.vo.CityBean
import com.dortefen.client_core.rx.`fun`.subscriber.SimpleSubscriber
import com.dortefen.client_core.utils.NetworkDetection
import com.dortefen.client_framework.base.RxFragment
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.platform.api.router.ZRouterPacket
import com.dortefen.hrg.platform.router.ZRouter
import com.dortefen.hrg.utils.StringUtils
import com.dortefen.wand.loading.LoadingHelper
import java.io.IOException
import java.net.ConnectException

class SearchResultJobListFragment : RxFragment() {

    private var loadingViewGroup: FrameLayout? = null
    /**
     * Switches the loading area between the failed, succeeded and no-data views. initView turns
     * auto clearing off and sets it up, and later response handling calls it again.
     */
    var loadingHelper: LoadingHelper? = null
    private lateinit var rootView: View

    private var recyclerView: RecyclerView? = null

    /**
     * Lazy, so requireContext runs only when initRecycleView first uses it, after the fragment is
     * attached.
     */
    private val linearLayoutManager by lazy {
        HomeJobLinearLayoutManager(requireContext())
    }

    private var failRefreshTextView: TextView? = null
    private var loadingTipTextView: TextView? = null

    private var locationViewGroup: FrameLayout? = null
    private var locationView: TextView? = null

    private var filterViewGroup: FrameLayout? = null
    private var filterView: TextView? = null
    private var filterNumView: TextView? = null

    /**
     * Passed to the adapter by reference, so it must be changed in place and never replaced. Page
     * 1 clears it and later pages append to it, and notifyDataSetChanged then redraws the list.
     */
    private val jobList: ArrayList<IJobBaseBean> = ArrayList()
    /**
     * Set from the response's lastPage string. While it is true, the scroll listener stops asking
     * for more pages.
     */
    private var lastPage = false
    private var isFirstShow = true
    private var isPageVisible = false

    /**
     * Reads the open flag, page type and pid from whatever traceLog holds at call time, so
     * exposure logging follows the latest response.
     */
    private val jobTraceLogListener: JobTraceLogListener = JobSimpleTraceLogListener()

    private var mAdapter: HomeJobListAdapter? = null

    private var filterDialog: HomeJobFilterDialog? = null
    /**
     * Page to request next. It starts at 1, onLoadMore increments it, a new filter or city resets
     * it to 1, and dealFailResult steps it back when a later page fails.
     */
    private var pageNum = 1
    /**
     * A single task instance serves every page, and requestData calls all of its setters again
     * before each exeForObservable.
     */
    private val searchJobListInfoTask = GetSearchJobListInfoTask()

    /**
     * Starts as a CityBean built from the argument id and name. onActivityResult replaces it only
     * when the picker returns a different, non-empty id.
     */
    private var selectedCityBean: CityBean? = null
    /**
     * Null until a response carries one, so the first request sends a null pid. Later requests
     * send the pid of the latest list.
     */
    private var traceLog: TraceLog? = null
    /**
     * Null until the filter dialog reports back, so early requests go out with no filter data.
     */
    private var selectedFilterBean: HomeJobFilterBean? = null

    private var searchKey: String? = null
    private var cityId: String? = null
    private var cityName: String? = null
    private var extendParams: String? = null
    private var dispcateid: String? = null



    companion object {

        /**
         * Passed to the city picker route and matched again in onActivityResult.
         */
        const val REQUEST_CITY_INFO_CODE = 16

        private const val KEY_SEARCH_WORD = "KEY_SEARCH_WORD"
        private const val KEY_CITY_ID = "KEY_CITY_ID"
        private const val KEY_CITY_NAME = "KEY_CITY_NAME"
        private const val KEY_EXTEND_PARAM = "KEY_EXTEND_PARAM"
        private const val KEY_DISPCATEID = "KEY_DISPCATEID"

        /**
         * extendParams and dispcateid may be null. onCreate reads every value back under the same
         * keys.
         */
        fun getInstance(searchKey: String, cityId: String, cityName: String, extendParams: String?,  dispcateid: String?): SearchResultJobListFragment {
            val fragment = SearchResultJobListFragment()
            val arguments = Bundle()
            arguments.putString(KEY_SEARCH_WORD, searchKey)
            arguments.putString(KEY_CITY_ID, cityId)
            arguments.putString(KEY_CITY_NAME, cityName)
            arguments.putString(KEY_EXTEND_PARAM, extendParams)
            arguments.putString(KEY_DISPCATEID, dispcateid)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, every search field and selectedCityBean stay null, and requests go
        // out without them.
        arguments?.let { argument ->
            searchKey = argument.getString(KEY_SEARCH_WORD)
            cityId = argument.getString(KEY_CITY_ID)
            cityName = argument.getString(KEY_CITY_NAME)
            extendParams = argument.getString(KEY_EXTEND_PARAM)
            dispcateid = argument.getString(KEY_DISPCATEID)
            selectedCityBean = CityBean(cityId, cityName)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_search_joblist_nested_all_recyclerviews, container, false)
        // The order matters here. Views must be found before the adapter and listeners are wired,
        // and requestData runs last so that its callbacks find every view in place.
        initView()
        initRecycleView()
        initFilterDialog()
        initViewListener()
        requestData()

        return rootView
    }



    private fun initView() {
        loadingViewGroup = rootView.findViewById(R.id.layout_loading)
        loadingHelper = LoadingHelper(loadingViewGroup)
        loadingHelper?.setAutoClear(false)
        // onFailed runs before the refresh and text views are looked up below. onSucceed at the
        // end of the block switches the helper back, until dealFailResult shows the failed state
        // again.
        loadingHelper?.onFailed()
        failRefreshTextView = loadingViewGroup?.findViewById(R.id.refresh)
        loadingTipTextView = loadingViewGroup?.findViewById(R.id.text)
        failRefreshTextView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ActionTrace.Builder(PageInfo.get(this@SearchResultJobListFragment))
                        .with("search_list", "joblist_error_click", "click")
                        .trace()
                // The retry reuses the current pageNum, which is 1 whenever the failed view is
                // showing.
                requestData()
            }
        })
        loadingHelper?.onSucceed()

        locationView = rootView.findViewById(R.id.job_city_tv)
        locationViewGroup = rootView.findViewById(R.id.job_city_layout)
        filterView = rootView.findViewById(R.id.job_filter_tv)
        filterViewGroup = rootView.findViewById(R.id.job_filter_layout)
        filterNumView = rootView.findViewById(R.id.filter_num_text)
        // The filter badge stays hidden until the filter callback reports a non-zero count.
        filterNumView?.visibility = View.GONE
    }

    private fun initRecycleView() {
        recyclerView = rootView.findViewById(R.id.recycle_view)
        createAdapter()
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = mAdapter
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayout = recyclerView.layoutManager
                if (linearLayout !is LinearLayoutManager) {
                    return
                }
                // Paging is considered only while more pages exist and at least one job is loaded.
                if (!lastPage && jobList.isNotEmpty()) {
                    val lastVisiblePosition = linearLayout.findLastCompletelyVisibleItemPosition()
                    // Counts the jobs still below the last fully visible item. Example: with 20
                    // jobs and the last visible position at 16, 20 - 1 - 16 = 3, which meets the
                    // limit of 3 and loads the next page.
                    val lastItemPosition = jobList.size - 1 - lastVisiblePosition
                    val state = mAdapter?.mListState
                    // Requiring IDLE or ERROR, then setting LOADING before onLoadMore, keeps
                    // further scroll events from firing a second request while one is in flight.
                    if (lastItemPosition <= 3 && (state == RefreshListState.IDLE || state == RefreshListState.ERROR) && NetworkDetection.isNetworkAvailable(requireContext())) {
                        mAdapter?.mListState = RefreshListState.LOADING
                        onLoadMore()
                    }

                }
            }
        })

        // Hidden until dealResponseData gets the first non-null list.
        recyclerView?.visibility = View.GONE

    }


    private fun createAdapter() {
        // The adapter is created once. The footer below is cleared before it is added, so repeated
        // calls do not stack footers.
        if (mAdapter == null) {
            mAdapter = HomeJobListAdapter(requireContext(), this, jobList, object : CommonJobListAdapter.InitCallBack {
                override fun init(adapter: CommonJobListAdapter?) {
                    adapter?.addDelegate(HomeJobNormalItemCell(adapter, "search_list"))
                    adapter?.addDelegate(HomeJobBannerItemCell(adapter, "search_list"))
                    adapter?.addDelegate(JobInstructionItemCell(adapter, "search_list"))
                }
            }, jobTraceLogListener)
        }

        mAdapter?.let {
            val loadingView = LayoutInflater.from(context).inflate(R.layout.item_home_job_foot_loading_layout, null)
            it.clearFooterView()
            val loadingFootExtra = it.addFooterView(loadingView)
            // The footer's callback is the manual retry. It sets LOADING and asks for the next
            // page, the same path the scroll listener takes.
            val jobHomeFootViewItemCell = JobHomeFootViewItemCell(it, OnOptCallBack { pos ->
                mAdapter?.mListState = RefreshListState.LOADING
                onLoadMore()
            }, loadingFootExtra)
            it.addDelegate(jobHomeFootViewItemCell)
            // Starting in LOADING stops the scroll listener from paging until a response sets
            // IDLE.
            it.mListState = RefreshListState.LOADING
        }
    }

    private fun initViewListener() {
        locationViewGroup?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ActionTrace.Builder(PageInfo.get(this@SearchResultJobListFragment))
                        .with("search_list", "positionitem_click", "click")
                        .trace()
                // The scene value tells the picker which entry opened it. The no-data button sends
                // a different scene.
                openLocationSelectPage("searlistpositem")
            }
        })
        filterViewGroup?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                showJobFilterView()
            }
        })
    }

    private fun openLocationSelectPage(scene: String) {
        ZRouter.navigation(
                requireActivity() as Activity, ZRouterPacket("/cjob/citychoose")
                .putParams("scene", scene)
                .putParams("sourceType", "0"), REQUEST_CITY_INFO_CODE)
    }

    private fun showJobFilterView() {
        ActionTrace.Builder(PageInfo.get(this))
                .with("search_list", "filter_click", "click")
                .trace()
        // The existing dialog is reused only while the shared filter config still has data.
        // Otherwise the config is fetched first.
        if (filterDialog != null && !JobListFilterConfig.getListData().isNullOrEmpty()) {
            filterDialog?.showFilter()
            return
        }
        setOnBusy(true)
        val observable = GetJobListFilterConfig().exeForObservable()
        // onNext rebuilds the dialog and calls showJobFilterView again, which now takes the early
        // branch. If the config is still empty, only a message is shown, so there is no loop.
        addSubscription(observable?.subscribe(object : SimpleSubscriber<HomeJobFilterBean>() {
            override fun onCompleted() {
                setOnBusy(false)
            }

            override fun onError(e: Throwable?) {
                setOnBusy(false)
                showMsg("筛选数据获取失败")
            }

            override fun onNext(t: HomeJobFilterBean?) {
                super.onNext(t)
                if (JobListFilterConfig.getListData().isNullOrEmpty()) {
                    showMsg("筛选数据为空")
                } else {
                    initFilterDialog()
                    showJobFilterView()
                }
            }
        }))

    }

    /**
     * Returns without building a dialog when the config is empty, so filterDialog may stay null.
     * showJobFilterView covers that case by fetching the config.
     */
    private fun initFilterDialog() {
        if (JobListFilterConfig.getListData().isNullOrEmpty()) {
            return
        }
        val filterBean = HomeJobFilterBean()
        filterBean.propertyList = JobListFilterConfig.getListData()
        filterDialog = HomeJobFilterDialog(requireActivity(), requireActivity().findViewById(R.id.root_view), filterBean, "search")
        filterDialog?.filterCallBack = object : HomeJobFilterDialog.FilterCallBack{
            // A new filter always restarts from page 1. The badge shows the count and is hidden
            // when the count is 0.
            override fun onFilterResponse(filterBean: HomeJobFilterBean?, filterNum: Int) {
                selectedFilterBean = filterBean
                filterNumView?.visibility = if (filterNum == 0) View.GONE else View.VISIBLE
                filterNumView?.text = if (filterNum == 0) null else filterNum.toString()
                pageNum = 1
                mAdapter?.mListState = RefreshListState.LOADING
                requestData()
            }
        }

    }

    private fun updateCityView() {
        locationView?.setText(selectedCityBean?.name)
    }

    /**
     * Only the first page shows the busy indicator. Later pages rely on the footer's LOADING state
     * instead.
     */
    private fun requestData() {
        if (pageNum == 1) {
            setOnBusy(true)
        }
        // Captures the page this call asked for. A callback whose page no longer equals pageNum is
        // dropped. Example: page 3 arriving after a filter reset pageNum to 1 is ignored.
        val requestPage = pageNum
        val observable = searchJobListInfoTask
                .setCityBean(selectedCityBean)
                .setPid(traceLog?.pid)
                .setPage(pageNum)
                .setSearchKey(searchKey)
                .setExtendParams(extendParams)
                .setDispcateid(dispcateid)
                .setFilterData(selectedFilterBean?.propertyList)
                .exeForObservable()

        addSubscription(observable?.subscribe(object : SimpleSubscriber<HomeAllPartsBean>() {
            override fun onNext(data: HomeAllPartsBean?) {
                super.onNext(data)
                if (requestPage != pageNum) return
                setOnBusy(false)
                // A job status takes priority over a job list. A response with neither counts as
                // an error on the current page.
                if (data?.jobStatus != null) {
                    handleCityNotOpenStatus(data?.jobStatus!!)
                } else if (data?.jobList != null) {
                    dealResponseData(data.jobList)
                } else {
                    dealFailResult(true)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                if (requestPage != pageNum) return
                setOnBusy(false)
                // Only an IOException caused by ConnectException gets the network wording. Any
                // other error gets the service wording and a server trace.
                val netWorkError = e is IOException && e.cause is ConnectException
                dealFailResult(true, netWorkError)
                showMsg("加载失败")
            }
        }))
    }

    /**
     * Shows the no-data view with the server's message and button, then traces the cityno event.
     */
    private fun handleCityNotOpenStatus(jobStatus: HomeJobStatus) {
        loadingHelperCityNotOpened(jobStatus)
        traceCityNotOpen()
    }

    private fun dealResponseData(jobListBean: HomeJobListBean?) {
        if (jobListBean == null) {
            dealFailResult(true)
            return
        }

        // A non-null list makes the list visible, even when its cards turn out to be empty.
        recyclerView?.visibility = View.VISIBLE
        loadingHelper?.onSucceed()

        if (jobListBean.traceLog != null) {
            traceLog = jobListBean.traceLog
            // The latest traceLog also sets up the shared exposure manager.
            JobInfoExposureManager.getInstance(requireContext()).setup(traceLog)
        }

        // With non-empty cards, page 1 replaces the list and later pages append to it. lastPage is
        // true only for the exact string "true", and NOMORE or IDLE is set to match.
        if (jobListBean.jobCard != null && !jobListBean.jobCard!!.isEmpty()) {
            lastPage = TextUtils.equals(jobListBean.lastPage, "true")
            if (pageNum == 1) {
                jobList.clear()
            }
            jobList.addAll(jobListBean.jobCard!!)
            mAdapter?.mListState = if (lastPage) RefreshListState.NOMORE else RefreshListState.IDLE
            mAdapter?.notifyDataSetChanged()
        } else {
            // With empty cards, the page counts as an error only when the server said lastPage is
            // "false", and otherwise as an empty result. Paging stops either way.
            dealFailResult(TextUtils.equals(jobListBean.lastPage, "false"))
            lastPage = true
        }
    }

    /**
     * On page 1, the list is emptied and hidden, and either the failed view with network or
     * service wording or the empty view is shown. On later pages, the loaded jobs stay and the
     * footer shows ERROR or NOMORE.
     */
    private fun dealFailResult(error: Boolean, netWorkError:Boolean = false) {
        if (pageNum == 1) {
            recyclerView?.visibility = View.GONE
            jobList.clear()

            if (error) {
                loadingHelper?.onFailed()
                loadingTipTextView?.text = if (netWorkError) "网络连接失败\n请检查设备信号及网络连接" else "服务异常，请刷新重试"
                if (!netWorkError) {
                    traceServerListError()
                }
            } else {
                loadingHelperDataEmpty(noDataStr())
                traceJobListEmpty()
                ActionTrace.Builder(PageInfo.get(this))
                        .with("search_list", "searchNoresult_show", "viewshow")
                        .appendParam("keyword", "-1")
                        .trace()
            }
        } else {
            // Stepping back makes the retry request the same page again. Example: page 3 fails,
            // pageNum drops to 2, and onLoadMore asks for 3 again.
            pageNum--
            mAdapter?.mListState = if (error) RefreshListState.ERROR else RefreshListState.NOMORE
            mAdapter?.notifyDataSetChanged()
            if (error) traceServerListError()
        }
    }

    //服务器加载失败
    private fun traceServerListError() {
        traceNoData("server")
    }

    //城市未开通
    private fun traceCityNotOpen() {
        traceNoData("cityno")
    }

    //列表为空
    private fun traceJobListEmpty() {
        traceNoData("nocard")
    }

    /**
     * All three no-data events share one trace name and differ only in error_tips.
     */
    private fun traceNoData(type: String) {
        ActionTrace.Builder(pageInfo())
                .with("search_list", "errorstatus_show", "viewshow")
                .appendParam("error_tips", type)
                .trace()
    }

    /**
     * Every caller sets LOADING before this runs, which keeps the scroll listener from calling it
     * again before a response arrives.
     */
    private fun onLoadMore() {
        pageNum ++
        requestData()
    }

    private fun noDataStr(): String {
        // Reads a string resource through imActivity, which must be set by the time an empty first
        // page arrives.
        return imActivity.resources.getString(R.string.home_list_no_data)
    }

    private fun loadingHelperDataEmpty(text: String) {
        loadingHelper?.onNoneData()
        val view = loadingHelper?.noneDataView?.findViewById<TextView>(R.id.txt)
        val button = loadingHelper?.noneDataView?.findViewById<TextView>(R.id.refresh)
        view?.text = text
        // The refresh button is hidden, because an empty result offers no retry.
        button?.visibility = View.GONE
    }

    /**
     * The button shows the server's btnMsg and opens the city picker, and it is hidden when btnMsg
     * is empty. contentMsg goes through getSafeStringWithDefault with a built-in message as the
     * default.
     */
    private fun loadingHelperCityNotOpened(jobStatus: HomeJobStatus) {
        loadingHelper?.onNoneData()
        val view = loadingHelper?.noneDataView?.findViewById<TextView>(R.id.txt)
        val button = loadingHelper?.noneDataView?.findViewById<TextView>(R.id.refresh)
        if (TextUtils.isEmpty(jobStatus.btnMsg)) {
            button?.visibility = View.GONE
        } else {
            button?.visibility = View.VISIBLE
            button?.text = jobStatus.btnMsg
        }
        button?.setOnClickListener(noDataRefreshListener)
        view?.text = StringUtils.getSafeStringWithDefault(jobStatus.contentMsg, "该城市暂未开放\n请看看其他城市")
    }

    /**
     * Opens the city picker with its own scene value and traces the cityno click.
     */
    private val noDataRefreshListener = View.OnClickListener {
        openLocationSelectPage("searlistchangecity")
        ActionTrace.Builder(pageInfo())
                .with("search_list", "errorstatus_click", "click")
                .appendParam("error_tips", "cityno")
                .trace()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the city label on every resume, so it always matches selectedCityBean.
        updateCityView()

        if (!isFirstShow) {
            isFirstShow = true
            return
        }

        isPageVisible = true
        recyclerView?.let {
            // Starts a new exposure window for the list. onPause uploads what was collected.
            JobPageExposureHelper.resetInfoTraceLog(it, jobTraceLogListener)
        }
    }

    override fun onPause() {
        super.onPause()
        isPageVisible = false
        recyclerView?.let {
            // Uploads the exposure data gathered since the last resume.
            JobPageExposureHelper.uploadInfoTraceLog(requireContext(), it, jobTraceLogListener)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CITY_INFO_CODE) {
            if (data != null) {
                val city = data.getSerializableExtra("city")
                if (city is CityBean) {
                    // Only a CityBean with a non-empty id that differs from the current id
                    // triggers a reload from page 1. Picking the same city, or returning without
                    // data, leaves the list unchanged.
                    if (!TextUtils.isEmpty(city.id) && !TextUtils.equals(city.id, selectedCityBean?.id)) {
                        this.selectedCityBean = city
                        locationView?.text = selectedCityBean?.name
                        pageNum = 1
                        requestData()
                    }
                }
            }
        }
    }

    /**
     * Returns true to consume the back press while the filter dialog is open, closing it instead.
     * Otherwise it returns false and back handling continues.
     */
    override fun onActivityBackPressed(): Boolean {
        filterDialog?.apply {
            if (!isDismiss) {
                closeFilter()
                return true
            }
        }
        return false
    }

    /**
     * Gives callers outside the fragment the city that results are currently shown for.
     */
    fun getSearchCityInfo(): CityBean? {
        return selectedCityBean
    }

    /**
     * Every method reads traceLog when called. Before any response sets it, isOpen is false and
     * pageType and pid are empty strings, while tabIndex is always "0".
     */
    private inner class JobSimpleTraceLogListener : JobTraceLogListener {
        override fun isOpen(): Boolean {
            return traceLog?.isOpen()?: false
        }

        override fun tabIndex(): String? {
            return "0"
        }

        override fun pageType(): String? {
            return if (traceLog != null && !TextUtils.isEmpty(traceLog?.pagetype)) traceLog?.pagetype else ""
        }

        override fun pid(): String? {
            return if (traceLog != null && traceLog?.pid != null) traceLog?.pid else ""
        }

    }

}
