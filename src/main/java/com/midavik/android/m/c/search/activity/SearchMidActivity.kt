/*
 * Runs the search middle page, where the user types a keyword, picks a city and starts a job
 * search. On start it shows local search history and loads rank lists for the current city. Typed
 * text is debounced, and the latest trimmed value is kept in the input's tag so that only
 * associate-word responses matching it are shown. A search from the right button or the keyboard
 * runs SearchWordTask, saves the returned key into a JSON history list capped at HISTORY_MAX_NUM,
 * and routes to the returned action. The city picker's result comes back through onActivityResult,
 * which updates cityId and cityName and reloads the rank lists.
 */
package com.midavik.android.m.c.search.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.midavik.android.m.R
import com.midavik.android.m.c.home.beans.RankAllPartsBean
import com.midavik.android.m.c.home.beans.RankPartItem
import com.midavik.android.m.c.home.task.GetRankListInfoTask
import com.midavik.android.m.c.home.widget.SearchMidRankView
import com.midavik.android.m.c.search.SearchResultJobListActivityModel
import com.midavik.android.m.c.search.adapter.AssociateAdapter
import com.midavik.android.m.c.search.adapter.SearchPageAdapter
import com.midavik.android.m.c.search.bean.SearchAssociateBean
import com.midavik.android.m.c.search.bean.SearchAssociateItem
import com.midavik.android.m.c.search.bean.SearchModuleBean
import com.midavik.android.m.c.search.bean.SearchPageBean
import com.midavik.android.m.c.search.bean.SearchWordBean
import com.midavik.android.m.c.search.task.SearchMidAssociateTask
import com.midavik.android.m.c.search.task.SearchWordTask
import com.jakewharton.rxbinding3.widget.textChanges
import com.dortefen.bangbang.uicomponents.customtoast.CustomToast
import com.dortefen.client.framework.protoconfig.job.vo.CityBean
import com.dortefen.client_core.rx.`fun`.subscriber.SimpleSubscriber
import com.dortefen.client_core.utils.JsonUtils
import com.dortefen.client_framework.base.RxActivity
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.platform.api.router.ZRouterPacket
import com.dortefen.hrg.platform.router.ZRouter
import com.dortefen.hrg.platform.store.ZStore
import com.dortefen.hrg.utils.AndroidUtils
import com.dortefen.hrg.utils.StringUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlin.math.min

import kotlinx.android.synthetic.main.activity_search_mid.*

import org.json.JSONException
import org.json.JSONObject

//搜索中间页 面页面用来进行关键字搜索
class SearchMidActivity : RxActivity() {

    companion object {
        const val SOURCE_INDEX = "job_index"
        const val SOURCE_LIST = "job_list"
        const val TYPE_HISTORY = "lishi"
        const val TYPE_INPUT = "shuruci"
        const val KEY_PARAMS_LOCAL = "{\"inputSourceJson\":{\"module\":\"@@\"}}\n"
        const val MAX_INPUT_NUM = 30           //输入框的最大输入字符数
        const val HISTORY_MAX_NUM = 20         //历史记录最大存储数量 20条
        const val INPUT_SHAKE = 200L           //输入防抖间隔

        // 右边按钮  按钮类型
        const val FROM_RIGHT_BTN = "rightButton"
        // 右边关联词  按钮类型
        const val FROM_RIGHT_ASSOCIATE = "associate"
        // 右边历史记录  按钮类型
        const val FROM_RIGHT_HISTORY = "history"
        // 右边找相似  按钮类型
        const val FROM_RIGHT_FIND = "find"
        // 键盘搜索  按钮类型
        const val FROM_KEYBOARD_SEARCH = "keyboard_search"

        /**
         * Request code for the city picker launched in jumpSelectCity; onActivityResult only
         * handles results carrying this code.
         */
        const val REQUEST_CITY_INFO_CODE = 32

        @JvmStatic
        @Throws(JSONException::class)
        fun jumpSearchPage(
            activity: Activity,
            source: String?,
            keyword: String?,
            searchKey: String?,
            extJsonStr: String?
        ) {
            // Delegates to the six-argument overload with searchParams set to null.
            jumpSearchPage(activity, source, keyword, searchKey, extJsonStr, null)
        }

        /**
         * @param source     搜索来源 : SOURCE_INDEX / SOURCE_LIST
         * @param keyword    输入框hint
         * @param searchKey  搜索词
         * @param extJsonStr 扩展参数
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jumpSearchPage(
            activity: Activity,
            source: String?,
            keyword: String?,
            searchKey: String?,
            extJsonStr: String?,
            searchParams: String?
        ) {
            JSONObject().apply {
                put("keyword", keyword)
                put("searchKey", searchKey)
                put("source", source)
                put("extJsonStr", extJsonStr)
                put("searchParams", searchParams)
            }
        }
    }

    /**
     * A single task instance is reused for every rank request; requestRankData sets its city id
     * again before each run.
     */
    private val searchRanListInfoTask = GetRankListInfoTask()
    var searchAdapter: SearchPageAdapter? = null
    @JvmField
    var keyword: String = ""
    @JvmField
    var source: String = ""
    @JvmField
    var searchKey: String = ""
    /**
     * The same list instance is handed to SearchPageAdapter, so initHistoryData edits this list in
     * place and then notifies the adapter instead of building a new one.
     */
    var allList: ArrayList<SearchModuleBean> = ArrayList()
    @JvmField
    var cityId: String? = null
    @JvmField
    var cityName: String? = null

    /**
     * Kept after each rank response so that later search-button and keyboard-search traces can
     * append its traceLog; it stays null until the first response arrives.
     */
    private var rankAllPartsBean: RankAllPartsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before initView and requestRankData, which read keyword, searchKey and cityId.
        ZRouter.getApi().inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search_mid)

        // initView must run first because it creates searchAdapter; initHistoryData only notifies
        // the adapter when it already exists.
        initView()
        initHistoryData()
        requestRankData()

        ActionTrace.Builder(pageInfo())
            .with("search_page", "searchpage_show", "pageshow")
            .trace()
    }

    /**
     * 加载搜索历史
     */
    private fun initHistoryData() {
        allList.clear()
        // The history section is held as a single module entry at the start of the list.
        allList.add(SearchPageBean.buildLocalHistoryBean())
        searchAdapter?.notifyDataSetChanged()
    }

    /**
     * 获取搜索模块的接口
     */
    private fun requestRankData() {
        // The busy state is cleared on both onNext and onError, so a failed request does not leave
        // the page busy.
        setOnBusy(true)
        addSubscription(searchRanListInfoTask.setCityId(cityId).exeForObservable()
            ?.subscribe(object : SimpleSubscriber<RankAllPartsBean?>() {
                override fun onNext(data: RankAllPartsBean?) {
                    super.onNext(data)
                    setOnBusy(false)
                    rankAllPartsBean = data
                    dealResponseData(data?.rankList)
                    ActionTrace.Builder(pageInfo())
                        .with("search_page", "searchpage_viewshow", "viewshow")
                        .appendParams(data?.traceLog)
                        .trace()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    setOnBusy(false)
                }
            }))
    }

    /**
     * 处理返回数据
     */
    private fun dealResponseData(rankList: List<RankPartItem>?) {
        // A null rank list, from a null response, is passed through to the view unchanged.
        findViewById<SearchMidRankView>(R.id.searchRankView).setData(rankList)
    }


    /**
     * 初始化整页搜索适配器
     */
    private fun initSearchAdapter() {
        findViewById<RecyclerView>(R.id.rvSearchWhole).layoutManager = LinearLayoutManager(this)
        searchAdapter = SearchPageAdapter(this, allList)
        this.rvSearchWhole.adapter = searchAdapter
    }

    /**
     * 设置标题栏搜索框
     */
    private fun initView() {
        //设置返回键
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
            ActionTrace.Builder(pageInfo())
                .with("search_page", "back_click", "click")
                .trace()
        }
        //设置输入框的提示词，有提示词用提示词，否则用“搜索职位/公司”
        //初始化联想词列表
        this.rvAssociational.layoutManager = LinearLayoutManager(this)
        initSearchAdapter()
        setupInputListener()
        // setupInputListener has already installed the length filter, so this initial text is also
        // cut to MAX_INPUT_NUM characters, and the text-change stream picks it up.
        this.etInput.setText(searchKey)
        this.etInput.requestFocus()
        if (StringUtils.isEmpty(keyword)) {
            this.etInput.setHint("搜索职位/公司")
        } else {
            this.etInput.setHint(keyword)
        }
        // Clearing the text goes through the debounced text-change stream, which then hides this
        // clear icon and empties the suggestions.
        this.ivClear.setOnClickListener {
            this.etInput.setText("")
            ActionTrace.Builder(pageInfo())
                .with("search_page", "searchempty_click", "click")
                .trace()
        }
        this.tvRight?.setOnClickListener {
            // getInputValue falls back to the hint keyword, so tapping with an empty box searches
            // the hint when one was given.
            requestSearchWord(getInputValue(), FROM_RIGHT_BTN)
            ActionTrace.Builder(pageInfo())
                .with("search_page", "search_button_click", "click")
                .appendParam("button_id", "top")
                .appendParams(rankAllPartsBean?.traceLog)
                .trace()
        }
        location_filter_layout?.setOnClickListener {
            jumpSelectCity("searpagepositem")
            ActionTrace.Builder(PageInfo.get(this))
                .with("search_page", "positionitem_click", "click")
                .trace()
        }
        updateCityView()
    }

    private fun jumpSelectCity(scene: String) {
        // Opens the city picker for a result so that the selection comes back to onActivityResult
        // under REQUEST_CITY_INFO_CODE.
        ZRouter.navigation(this,
            ZRouterPacket("/cjob/citychoose")
                .putParams("scene", scene)
                .putParams("sourceType", "0"),
            REQUEST_CITY_INFO_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; any returned Intent with a CityBean under "city" is handled.
        if (requestCode == REQUEST_CITY_INFO_CODE && data != null) {
            if (data.getSerializableExtra("city") is CityBean) {
                val cityBean = data.getSerializableExtra("city") as CityBean
                // Only a non-empty id that differs from the current cityId triggers an update, so
                // picking the same city again does not reload the rank lists.
                if (!TextUtils.isEmpty(cityBean.id) && !TextUtils.equals(cityBean.id, cityId)) {
                    cityId = cityBean.id
                    cityName = cityBean.name
                    updateCityView()
                    requestRankData()
                }
            }
        }
    }

    /**
     * A null cityName leaves the label without text.
     */
    private fun updateCityView() {
        // 更新城市信息
        findViewById<TextView>(R.id.location_filter_tv)?.text = cityName
    }

    //根据输入框的输入内容请求联想词列表，并进行展开
    private var mLastToastTime: Long = 0

    @SuppressLint("CheckResult")
    private fun setupInputListener() {
        // Only the search IME action is consumed (returns true); any other action returns false
        // and keeps its default handling.
        this.etInput.setOnEditorActionListener{ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requestSearchWord(getInputValue(), FROM_KEYBOARD_SEARCH)
                ActionTrace.Builder(pageInfo())
                    .with("search_page", "search_button_click", "click")
                    .appendParam("button_id", "keyboard")
                    .appendParams(rankAllPartsBean?.traceLog)
                    .trace()
                return@setOnEditorActionListener true
            }
            false
        }
        // Returning false leaves normal touch handling, such as focus and cursor placement, to the
        // EditText.
        this.etInput.setOnTouchListener { _, _ -> false }
        this.etInput.filters = arrayOf<InputFilter>(object : InputFilter.LengthFilter(MAX_INPUT_NUM) {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // keep is the room left after the replaced range dest[dstart, dend) is removed,
                // and overflow is the inserted length. Example: dest length 28, no selection,
                // pasting 5 chars gives keep = 30 - 28 = 2 and overflow = 5.
                val keep = MAX_INPUT_NUM - (dest.length - (dend - dstart))
                val overflow = end - start
                // Under the 28 + 5 > 30 example this condition holds, so the toast is shown unless
                // one was shown in the last 3000 ms.
                if (overflow > 0 && dest.length - (dend - dstart) + overflow > MAX_INPUT_NUM) {
                    val now = System.currentTimeMillis()
                    if (now - mLastToastTime > 3000) {
                        mLastToastTime = now
                        CustomToast.show(this@SearchMidActivity, "输入的字数过多")
                    }
                }
                // Returning "" rejects the insert, returning null accepts it unchanged, and
                // otherwise only the first keep characters are inserted. In the example that is
                // source[start, start+2).
                return when {
                    keep <= 0 -> ""
                    keep >= overflow -> null
                    else -> {
                        // If the last kept char is a high surrogate, the cut moves back one so
                        // that a surrogate pair is never split. With keep = 1 and the first char a
                        // high surrogate, nothing is inserted.
                        val newEnd = if (Character.isHighSurrogate(source[start + keep - 1])) {
                            if (start + keep - 1 == start) return "" else start + keep - 1
                        } else start + keep
                        source.subSequence(start, newEnd)
                    }
                }
            }
        })

        // 文本框输入
        this.etInput.textChanges()
            .map { it.toString() }
            .debounce(INPUT_SHAKE, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<String> {
                // The stream fires 200 ms after typing stops. The trimmed text is stored in the
                // tag so requestAssociateData can drop responses for older input.
                val inputValue = this.etInput?.text.toString().trim()
                this@SearchMidActivity.etInput.tag = inputValue
                if (StringUtils.isEmpty(inputValue)) {
                    this@SearchMidActivity.ivClear.visibility = View.GONE
                    // A fresh empty adapter drops any old suggestions before the list is hidden.
                    this@SearchMidActivity.rvAssociational.adapter = AssociateAdapter(this, ArrayList())
                    this@SearchMidActivity.rvAssociational.visibility = View.GONE
                } else {
                    this@SearchMidActivity.ivClear.visibility = View.VISIBLE
                    this@SearchMidActivity.rvAssociational.visibility = View.VISIBLE
                    // Every non-blank debounced value starts a new request; older requests are not
                    // cancelled, and the tag check filters out their results.
                    requestAssociateData(inputValue)
                }
            })
    }

    /**
     * 获取关联词接口
     */
    fun requestAssociateData(keyword: String?) {
        addSubscription(SearchMidAssociateTask(keyword).exeForObservable()
            .subscribe(object : SimpleSubscriber<SearchAssociateBean?>() {
                override fun onNext(bean: SearchAssociateBean?) {
                    super.onNext(bean)
                    // Stale responses are ignored. Example: typing "ja" then "java" sets the tag
                    // to "java", so a late reply for "ja" is discarded.
                    if (keyword != null && keyword == this@SearchMidActivity.etInput.tag) {
                        val associateList = bean?.list
                        // A null or empty list becomes a new empty list, so the adapter never gets
                        // null.
                        val list = if (associateList.isNullOrEmpty()) ArrayList<SearchAssociateItem>() else associateList
                        this@SearchMidActivity.rvAssociational.adapter = AssociateAdapter(this@SearchMidActivity, list)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    CustomToast.show(this@SearchMidActivity, "网络不给力呀，请稍后再试~")
                }
            }))
    }

    /**
     * 进行关键字搜索
     * @param key 关键字
     * @param from 按钮类型
     */
    fun requestSearchWord(key: String?, from: String) {
        // The fast-click check comes first, so a rapid repeat tap is dropped without the
        // empty-input toast.
        if (AndroidUtils.isFastClick()) return
        if (!key.isNullOrEmpty()) {
            requestSearchWord(key, from, null)
        } else {
            CustomToast.show(this, "搜索内容不能为空哦~")
        }
    }

    /**
     * 进行关键字搜索
     * @param searchKey 关键字
     * @param fromType 按钮类型
     */
    @SuppressLint("WrongConstant")
    private fun requestSearchWord(searchKey: String?, fromType: String, keyParams: String?) {
        // The search runs against the currently selected cityId and cityName, which may be null
        // when no city has been chosen.
        addSubscription(SearchWordTask(searchKey, cityId, cityName).exeForObservable()
            .subscribe(object : SimpleSubscriber<SearchWordBean?>() {
                override fun onNext(result: SearchWordBean?) {
                    super.onNext(result)
                    // History records the key returned by the server, not the typed text, and it
                    // is saved even when the response has no action.
                    refreshHistoryView(result?.key)
                    val action = result?.action
                    if (action.isNullOrEmpty()) {
                        return
                    }

                    ZRouter.navigation(this@SearchMidActivity, action)
                    // Whether this page closes after navigating depends on
                    // SearchResultJobListActivityModel.finishActivity().
                    if (SearchResultJobListActivityModel.finishActivity()) {
                        finish()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    CustomToast.show(this@SearchMidActivity, "网络不给力呀，请稍后再试~")
                }
            }))
    }

    /**
     * 更新历史搜索记录
     */
    @SuppressLint("WrongConstant")
    private fun refreshHistoryView(historyWord: String?) {
        if (StringUtils.isEmpty(historyWord)) {
            return
        }
        // History is a JSON string array under "search_history"; a missing value defaults to "",
        // and a null parse result starts a new list.
        var dataList = JsonUtils.getListFromJson(ZStore.getDef().getString("search_history", ""),
            String::class.java
        ) as MutableList<String>?
        if (dataList == null) {
            dataList = ArrayList()
            dataList.add(historyWord!!)
        } else {
            // Any equal entry is removed before re-inserting at index 0, so a repeated word moves
            // to the front. Example: ["a","b","c"] with "b" becomes ["b","a","c"].
            val iterator = dataList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (!StringUtils.isEmpty(item)) {
                    if (item == historyWord) {
                        iterator.remove()
                    }
                }
            }
            dataList.add(0, historyWord!!)
        }
        // Only the first HISTORY_MAX_NUM entries are stored. Example: 21 entries after insertion
        // means the oldest one is dropped.
        val finalSize = min(
            HISTORY_MAX_NUM,
            dataList.size
        )
        ZStore.getDef().putString(
            "search_history",
            JsonUtils.toJson(dataList.subList(0, finalSize))
        )
        // The adapter is notified after the store is written, so the history shown should reflect
        // the updated list.
        searchAdapter?.notifyDataSetChanged()
    }

    /**
     * Returns the trimmed input if it is non-blank, otherwise the hint keyword, otherwise "".
     * Example: blank input with keyword "Android" returns "Android".
     */
    fun getInputValue(): String {
        val inputValue = this.etInput?.text.toString().trim()
        return when {
            !StringUtils.isEmpty(inputValue) -> inputValue
            !StringUtils.isEmpty(keyword) -> keyword
            else -> ""
        }
    }

}
