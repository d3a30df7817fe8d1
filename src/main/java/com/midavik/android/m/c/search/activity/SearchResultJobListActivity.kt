/*
 * Shows job search results for a keyword and a city. onCreate injects the router extras and
 * requires searchText, cityId and cityName, finishing at once if any is missing. It then either
 * shows a sensitive-word notice or attaches SearchResultJobListFragment into the same container.
 * Back presses and activity results go to the fragment first. The activity registers itself with
 * SearchResultJobListActivityModel so it can be finished from elsewhere, and clears its exposure
 * data on destroy.
 */
package com.midavik.android.m.c.search.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.midavik.android.m.R
import com.midavik.android.m.c.job.helper.JobInfoExposureManager
import com.midavik.android.m.c.search.SearchResultJobListActivityModel
import com.midavik.android.m.c.search.fragment.SearchResultJobListFragment
import com.dortefen.client_core.utils.AndroidUtil
import com.dortefen.client_framework.base.RxActivity
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.platform.api.router.ZRouterPacket
import com.dortefen.hrg.platform.router.ZRouter
import com.dortefen.hrg.utils.ui.StatusBarHelper

/**
 * 搜索结果职位列表
 */
class SearchResultJobListActivity : RxActivity() {

    @JvmField
    @Autowired
    var searchText: String? = null

    @JvmField
    @Autowired
    var cityId: String? = null

    @JvmField
    @Autowired
    var cityName: String? = null

    @JvmField
    @Autowired
    var extendParams: String? = null

    @JvmField
    @Autowired
    var dispcateid: String? = null

    /**
     * Injection fills this through getIntExtra with a default of 0, so it is not null afterwards.
     * A positive value together with a non-empty msg marks the search as sensitive.
     */
    @JvmField
    @Autowired
    var status: Int? = null   //敏感词判断

    @JvmField
    @Autowired
    var msg: String? = null    //敏感词判断

    private var rootView: View? = null
    private var frameLayout: FrameLayout? = null
    private var backIv: View? = null
    private var searchView: TextView? = null

    private var containerView: View? = null

    private var fragment: SearchResultJobListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initData, which reads the injected fields.
        ZRouter.getApi().inject(this)
        setContentView(R.layout.activity_search_result_job_list_layout)
        rootView = findViewById(R.id.root_view)
        frameLayout = findViewById(R.id.search_result_layout_fragment)
        backIv = findViewById(R.id.back_iv)
        containerView = findViewById(R.id.container_view)
        // Top padding equal to the status bar height keeps the content below the bar.
        if (null != containerView) {
            containerView!!.setPadding(
                0, StatusBarHelper.getStatusBarHeight(
                    this
                ), 0, 0
            )
        }
        searchView = findViewById(R.id.search_text)
        // For example, searchText "java" with an empty cityName makes initData return false, so
        // the activity finishes before any fragment or listener is set up.
        if (!initData()) {
            finish()
            return
        }
        //敏感词处理
        if (isSensitiveWord) {
            sensitiveWordLayout()
        } else {
            initFragment()
        }
        initViewListener()
        ActionTrace.Builder(PageInfo.get(this))
            .with("search_list", "list_show", "pageshow")
            .appendParam("keyword", searchText).trace()
        // Posting delays hiding the keyboard until work already queued on the decor view has run.
        window.decorView.post { this.hideIMSoftKeyboard() }
        SearchResultJobListActivityModel.createSearchResultJobListActivity(this)
    }

    private val isSensitiveWord: Boolean
        get() = (null != status && status!! > 0) && msg != null && msg!!.length > 0

    private fun initData(): Boolean {
        if (searchText.isNullOrEmpty() || cityId.isNullOrEmpty() || cityName.isNullOrEmpty()) {
            return false
        } else {
            searchView?.text = searchText
            return true
        }
    }

    private fun initFragment() {
        val fragmentManager =
            supportFragmentManager
        // After a restore, the fragment manager re-creates the fragment itself, so it is reused
        // here instead of adding a second one on top.
        val restored = fragmentManager.findFragmentById(R.id.search_result_layout_fragment)
        if (restored is SearchResultJobListFragment) {
            fragment = restored
            return
        }
        val transaction = fragmentManager.beginTransaction()
        if (!(searchText.isNullOrEmpty() || cityId.isNullOrEmpty() || cityName.isNullOrEmpty())) {
            fragment = SearchResultJobListFragment.getInstance(
                searchText!!, cityId!!, cityName!!, extendParams,
                dispcateid
            )
        }
        if (fragment != null) {
            transaction.add(R.id.search_result_layout_fragment, fragment!!)
            // Allowing state loss lets the add go through even after the state has been saved, but
            // such an add is not kept across a restore.
            transaction.commitAllowingStateLoss()
        }
    }

    private fun sensitiveWordLayout() {
        val view =
            LayoutInflater.from(this).inflate(R.layout.job_search_sensitive_word_layout, null)
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        frameLayout?.addView(view)
        val textView = view.findViewById<TextView>(R.id.text)
        textView.text = msg
        ActionTrace.Builder(
            PageInfo.get(
                this
            )
        ).with("search_list", "searchNoresult_show", "viewshow").appendParam(
            "keyword", status.toString()
        ).trace()
    }

    private fun initViewListener() {
        backIv?.setOnClickListener { finish() }
        searchView?.setOnClickListener { searchNative() }
    }

    private fun searchNative() {
        // Ignores a rapid repeat tap so the search page does not open twice.
        if (AndroidUtil.isFastClick()) return
        ActionTrace.Builder(
            PageInfo.get(
                this
            )
        ).with(
            "search_list",
            "searchbox_click", "click"
        ).trace()
        // The fragment's current city overwrites the activity's fields, so the search page and any
        // later tap use the latest city choice.
        fragment?.let {
            it.getSearchCityInfo()?.let { cityBean ->
                cityId = cityBean.id
                cityName = cityBean.name
            }
        }
        ZRouter.navigation(
            this, ZRouterPacket(
                "/search/searchMid")
                .putParams("cityId", cityId)
                .putParams("cityName", cityName)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        //销毁指定的uniqueId，清除Map相关数据
        JobInfoExposureManager.destory(this)
    }

    override fun onBackPressed() {
        // The fragment gets the first chance. If it returns true, it has consumed the press and no
        // trace is sent and the activity does not finish.
        if (fragment == null || !fragment!!.onActivityBackPressed()) {
            ActionTrace.Builder(PageInfo.get(this))
                .with("search_list", "back_click", "click")
                .appendParam("back_type", "back").trace()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only while the fragment is attached.
        if (fragment != null && fragment!!.isAdded) {
            fragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }
}
