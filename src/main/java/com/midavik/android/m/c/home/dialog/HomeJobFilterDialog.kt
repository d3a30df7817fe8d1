/*
 * Shows a full-screen filter panel by inflating its own layout and adding it to parentView, then
 * sliding the content in from the right. Three copies of the data work together: filterBean is the
 * base, with the first option of each property pre-selected at init. showFilterBean is the working
 * copy that the grid taps edit, and tempFilterBean holds the selection last confirmed with OK.
 * showFilter rebuilds the working copy from the confirmed copy, or from the base, and draws one
 * grid per property. OK copies the working state into the confirmed copy, counts the picks, traces
 * them and calls filterCallBack. Each close path slides the panel out and detaches it when the
 * animation ends.
 */
package com.midavik.android.m.c.home.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.TranslateAnimation
import android.widget.AdapterView.OnItemClickListener
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView

import com.midavik.android.m.R
import com.midavik.android.m.c.home.adapter.HomeJobFilterAdapter
import com.midavik.android.m.c.home.beans.HomeJobFilterBean
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.utils.log.Logger
import com.dortefen.hrg.utils.ui.StatusBarHelper

import org.json.JSONArray
import org.json.JSONObject

class HomeJobFilterDialog(private val activity: Activity, private val parentView: ViewGroup, private val filterBean: HomeJobFilterBean, private val scene: String) : FrameLayout(activity) {
    var showFilterBean: HomeJobFilterBean? =null  //展示的数据
    private var tempFilterBean: HomeJobFilterBean? = null  //临时存贮的过滤数据
    /**
     * The panel is inflated without a parent, so the root's XML layout params are not applied;
     * showFilter supplies match-parent params when it attaches the panel.
     */
    private val rootView: FrameLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_home_job_filater_layout, null) as FrameLayout
    private val grayLayout: View
    private val title: TextView
    private val okBtn: TextView
    private val resetBtn: TextView
    private val closeImg: View
    private val contentRoot: LinearLayout
    private val contentLayout: LinearLayout
    var filterCallBack: FilterCallBack? = null
    /**
     * This is true from construction until showFilter runs, and it becomes true again as soon as a
     * close starts, while the view is still attached during the slide-out.
     */
    var isDismiss = false

    init {
        grayLayout = rootView.findViewById(R.id.grayLayout)
        title = rootView.findViewById(R.id.tvTitle)
        okBtn = rootView.findViewById(R.id.btnOK)
        resetBtn = rootView.findViewById(R.id.reset)
        closeImg = rootView.findViewById(R.id.ivClose)
        contentRoot = rootView.findViewById(R.id.content_root)
        contentLayout = rootView.findViewById(R.id.llContent)
        isDismiss = true
        // Pads the content by the status bar height so that the full-screen panel starts below the
        // status bar.
        contentRoot.setPadding(0, StatusBarHelper.getStatusBarHeight(activity), 0, 0)
        // This mutates filterBean itself, so every later deepClone of it starts with option 0 of
        // each property selected.
        initFilterData()
        initListener();
        if (!filterBean.title.isNullOrEmpty()) {
            title.text = filterBean.title
        }
    }

    private fun initListener() {
        okBtn.setOnClickListener {
            // Cloning means that later taps on the working copy leave the confirmed copy unchanged
            // until OK is pressed again. If showFilterBean is null, tempFilterBean becomes null
            // and neither the trace nor the callback runs.
            tempFilterBean = showFilterBean?.deepClone();
            // A null type closes the panel without recording a back_click trace.
            closeFilter(null)
            var filterNum = 0
            tempFilterBean?.let {
                for (item in it.propertyList) {
                    //重置时第一个选项默认选中，所以排除掉，第一个都选择（该属性下全部）
                    if (item != null && !item.propertyValues.isNullOrEmpty()) {
                        // For example, options [all, A, B] with A and B selected add 2, while only
                        // "all" selected adds 0; the sums from all properties are added together.
                        for (i in 1 until item.propertyValues.size) {
                            if (item.propertyValues[i].isSelected) {
                                filterNum++
                            }
                        }
                    }
                }


                val saveContent = getSaveContent(it.propertyList)
                ActionTrace.Builder(PageInfo.get(activity))
                    .with("filter_page", "save_click", "click")
                    .appendParam("scene", scene)
                    .appendParam("content", saveContent)
                    .trace()
                // The callback receives the confirmed copy itself, not a further clone.
                filterCallBack?.onFilterResponse(it, filterNum)

            }

        }
        closeImg.setOnClickListener {
            closeFilter(BUTTON)
        }
        //空白处点击
        grayLayout.setOnClickListener {
            closeFilter(EMPTY)
        }
        resetBtn.setOnClickListener {
            ActionTrace.Builder(PageInfo.get(activity))
                .with("filter_page", "reset_click", "click")
                .appendParam("scene", scene)
                .trace()
            resetView()
        }
        //过滤其他视图的点击事件
        rootView.setOnClickListener {
            Logger.d("janedoe22", "HomeJobFilterDialog:过滤其他视图的点击事件");
        }

    }

    private fun initFilterData() {
        // Only option 0 is forced on here; the other options keep whatever state the bean arrived
        // with.
        if (!filterBean.propertyList.isNullOrEmpty()) {
            for (filterItem in filterBean.propertyList) {
                filterItem?.let {
                    if (!it.propertyValues.isNullOrEmpty()) {
                        it.propertyValues[0].isSelected = true
                    }
                }

            }
        }
    }

    /**
     * Resets the working copy and also makes that reset state the confirmed one, without calling
     * filterCallBack.
     */
    fun resetViewWithData() {
        resetView()
        showFilterBean?.let {
            tempFilterBean = it.deepClone();
        }
    }

    private fun resetView() {
        // The reset always starts from the base rather than the current edits, and it falls back
        // to an empty bean if deepClone returns null.
        showFilterBean = filterBean.deepClone() ?: HomeJobFilterBean()
        showFilterBean?.let {
            if (!it.propertyList.isNullOrEmpty()) {

                for (item in it.propertyList) {
                    if (item != null && !item.propertyValues.isNullOrEmpty()) {
                        for (i in 0 until item.propertyValues.size) {
                            // For example, [all, A, B] becomes all=true, A=false, B=false.
                            item.propertyValues[i].isSelected = i == 0
                        }
                    }
                }
            }
        }


        // setData draws from showFilterBean, so that field must be assigned before this call.
        setData()
    }

    private fun setData() {
        showFilterBean?.let {
            if (!it.propertyList.isNullOrEmpty()) {
                val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                // Clearing the old views first stops repeated showFilter or reset calls from
                // stacking duplicate sections.
                contentLayout.removeAllViews();
                for (i in 0 until it.propertyList.size) {
                    val item = it.propertyList[i]
                    val itemLayout = layoutInflater.inflate(R.layout.item_home_job_filter_item_layout, null)
                    //设置子标题
                    val subTitle: TextView = itemLayout.findViewById(R.id.tvSubTitle)
                    subTitle.text = item.propertyName
                    val gvItems: GridView = itemLayout.findViewById(R.id.gvItems)
                    // The adapter shares the propertyValues list, so flipping isSelected and then
                    // calling notifyDataSetChanged redraws the grid from that shared state.
                    val mAdapter = HomeJobFilterAdapter(activity, item.propertyValues)
                    gvItems.adapter = mAdapter
                    gvItems.onItemClickListener = OnItemClickListener { adapterView, view, position, l ->
                        val cellItem = item.propertyValues[position]
                        // When nums is 0 or less, the property is multi-select and option 0 means
                        // "all"; otherwise it is single-select. For example, starting from [all]
                        // and tapping A clears "all", counts 0 selected and turns A on. Tapping B
                        // then gives [A, B], and tapping A again gives [B]. Tapping B once more is
                        // refused because it is the only pick.
                        if (item.nums <= 0) {
                            if (position == 0 && !cellItem.isSelected) {
                                //不限
                                for (bean in item.propertyValues) {
                                    bean.isSelected = false
                                }
                                item.propertyValues[0].isSelected = true
                            } else if (position == 0 && cellItem.isSelected) {
                                return@OnItemClickListener
                            } else {
                                // Option 0 is cleared before counting, so selectedSize counts only
                                // the specific options.
                                item.propertyValues[0].isSelected = false
                                var selectedSize = 0
                                for (bean in item.propertyValues) {
                                    if (bean.isSelected) {
                                        selectedSize++
                                    }
                                }
                                if (cellItem.isSelected && selectedSize <= 1) {
                                    //不能都不选中
                                    return@OnItemClickListener
                                }
                                cellItem.isSelected = !cellItem.isSelected
                            }
                        } else {
                            //不能取消选中
                            if (cellItem.isSelected) {
                                return@OnItemClickListener
                            }
                            //单选，选择其它，取消其它选中
                            for (bean in item.propertyValues) {
                                bean.isSelected = false
                            }
                            cellItem.isSelected = true
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                    contentLayout.addView(itemLayout)
                }
            }
        }

    }

    interface FilterCallBack {
        fun onFilterResponse(filterBean: HomeJobFilterBean?, filterNum: Int)
    }

    fun showFilter() {
        // Taking the confirmed copy discards any edits from the last open that were closed without
        // OK.
        showFilterBean = tempFilterBean?.deepClone() ?: filterBean.deepClone()
        setData()
        // addView throws when the view still has a parent, which can happen if the panel is
        // reopened during the slide-out.
        if (rootView.parent is ViewGroup) {
            (rootView.parent as ViewGroup).removeView(rootView)
        }
        // All instances share the single parentLayoutParams object held in the companion.
        parentView.addView(rootView, parentLayoutParams)
        // The content moves from one full width to the right (1f, relative to itself) to its
        // resting place over 350 ms.
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        animation.duration = 350L
        contentRoot.startAnimation(animation)
        isDismiss = false
        ActionTrace.Builder(PageInfo.get(activity))
            .with("filter_page", "filter_show", "pageshow")
            .appendParam("scene", scene)
            .trace()
    }

    private fun closeFilter(type: String?) {
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        animation.duration = 350L
        animation.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Detaching happens only here, so the panel stays in parentView and keeps taking
                // clicks until the 350 ms slide-out finishes.
                parentView.removeView(rootView)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        contentRoot.startAnimation(animation)
        isDismiss = true
        if (!type.isNullOrEmpty()) {
            ActionTrace.Builder(PageInfo.get(activity))
                .with("filter_page", "back_click", "click")
                .appendParam("scene", scene)
                .appendParam("back_type", type)
                .trace()
        }

    }


    /**
     * This public entry point closes the panel and traces back_type "back".
     */
    fun closeFilter() {
        closeFilter(BACK)

    }

    companion object {
        /**
         * A single instance is shared by every dialog and passed to each addView call.
         */
        val parentLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        const val SCENE_HOME = "home"
        const val SCENE_SEARCH = "search"
        /**
         * These values are sent as back_type: the close icon sends "btn", a tap on the gray area
         * sends "empty" and closeFilter() sends "back".
         */
        const val BUTTON = "btn"
        const val BACK = "back"
        const val EMPTY = "empty"

    }

    private fun getSaveContent(filterData: List<HomeJobFilterBean.FilterItem>): String {
        // Each entry maps a property's propertyValue to an array of its selected options; for
        // example, a property keyed "p" with option A selected gives
        // {"p":[{"tagName":…,"tagType":…,"tagId":…}]}.
        val jsonObject = JSONObject("{}")

        try {

            if (!filterData.isNullOrEmpty()) {
                filterData.forEachIndexed { index, item ->

                    val jResultObj = JSONArray()

                    if (item.propertyValues.isNullOrEmpty()) {
                        return@forEachIndexed
                    }

                    for (i in 0 until item.propertyValues.size) {
                        val filterItem = item.propertyValues[i]
                        // A selected option 0 ("all") is not reported, so a property left at "all"
                        // adds nothing.
                        if (i == 0 && filterItem.isSelected) {
                            continue
                        }
                        if (filterItem.isSelected) {
                            val requestJson = JSONObject()
                            requestJson.put("tagName", filterItem.value)
                            requestJson.put("tagType", filterItem.type)
                            requestJson.put("tagId", filterItem.valueId)
                            jResultObj.put(requestJson)
                        }
                    }

                    // The key is checked only after the array is built, so a property with an
                    // empty propertyValue is dropped whatever was selected.
                    if (TextUtils.isEmpty(item.propertyValue)) {
                        return@forEachIndexed
                    }
                    // Properties with no specific picks are left out, so an unfiltered panel
                    // yields "{}".
                    if (jResultObj.length() > 0) {
                        jsonObject.put(item.propertyValue, jResultObj)
                    }
                }
            }

        } catch (e: Exception) {
            // After an exception, the entries added so far are still returned.
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

}
