/*
 * Builds the parameters for the home job list request. Its fluent setters store the page, index,
 * pid, city, filter selections, job label, sub-tab and location. processParams turns these into
 * the parameter map each time it runs. The type string, set through setRequestType, chooses which
 * data parts are requested, and callers can check it with isRequestOnlyJobList and
 * hasRequestSubTab. getTagParams packs the selected sub-tab and filter values into one JSON
 * object, and coordinates are added only for the 附近 sub-tab when both are positive.
 */
package com.midavik.android.m.c.home.task

import android.text.TextUtils
import com.midavik.android.m.c.home.beans.HomeAllPartsBean
import com.midavik.android.m.c.home.beans.HomeJobFilterBean
import com.midavik.android.m.c.home.beans.HomeJobLabelItem
import com.midavik.android.m.c.home.beans.HomeJobSubTabItem
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dortefen.client.framework.protoconfig.job.vo.CityBean
import com.dortefen.client_framework.rx.task.BaseEncryptTask

class GetHomeJobListInfoTask : BaseEncryptTask<HomeAllPartsBean>(
    "/nhrapphomepage/api/jobList",
    "https://api.example"
) {

    companion object {
        const val LOCATION_INFO_PARAMS_NAME = "location_multi"
    }

    private var page: Int? = 1
    private var index: Int? = 0

    // 数据类型，参考DataType
    private var type: String = DataType.GET_JOB_LIST_TYPE.toString()

    private var cityBean: CityBean? = null
    private var pid: String? = null

    // 选中的筛选列表数据
    private var filterData: MutableList<HomeJobFilterBean.FilterItem>? = null

    // 职位数据
    private var jobData: HomeJobLabelItem? = null

    // 二级Tab
    private var subTabData: HomeJobSubTabItem? = null

    // 定位数据
    private var locationBean: CityBean? = null

    fun setPage(page: Int): GetHomeJobListInfoTask {
        this.page = page
        return this
    }

    fun setJobIndex(index: Int?): GetHomeJobListInfoTask {
        this.index = index
        return this
    }

    fun setPid(pid: String?): GetHomeJobListInfoTask {
        this.pid = pid
        return this
    }

    fun setCityBean(cityBean: CityBean?): GetHomeJobListInfoTask {
        this.cityBean = cityBean
        return this
    }

    fun setFilterData(filterData: MutableList<HomeJobFilterBean.FilterItem>?): GetHomeJobListInfoTask {
        this.filterData = filterData
        return this
    }

    fun setJobData(jobData: HomeJobLabelItem?): GetHomeJobListInfoTask {
        this.jobData = jobData
        return this
    }

    fun setSubTabData(subTabData: HomeJobSubTabItem?): GetHomeJobListInfoTask {
        this.subTabData = subTabData
        return this
    }

    /**
     * The values are joined through DataType.toString, so passing GET_JOB_LIST_TYPE and
     * GET_SUB_TAB_TYPE gives "getInfoList,getSubTab".
     */
    fun setRequestType(vararg types: DataType): GetHomeJobListInfoTask {
        this.type = TextUtils.join(",", types)
        return this
    }

    fun setLocationBean(locationBean: CityBean?): GetHomeJobListInfoTask {
        this.locationBean = locationBean
        return this
    }

    override fun processParams() {
        super.map?.clear()
        // The map is rebuilt from the current fields on every call, so setters called between runs
        // take effect.
        addParams("index", index)
        addParams("type", type)
        addParams("pid", pid)
        addParams("page", page)
        // cityId is left out only when a sub-tab is set and its tagId is exactly "2". It carries
        // cityBean.sourceId, not id.
        if (subTabData == null || "2" != subTabData?.tagId) {
            // 二级Tab的tagId不为2时，传cityId
            addParams("cityId", cityBean?.sourceId)
        }
        addParams("dispcateid", jobData?.dispCateId)
        addParams("tagParams", getTagParams())

        // Dropping pid here means the first page never sends one, even if setPid was called.
        if (page == 1) {
            map.remove("pid")
        }

        // 经纬度都大于0时才有效
        locationBean?.let {
            val longitude = it.longitude
            if (!(longitude > 0)) return@let
            val latitude = it.latitude
            if (!(latitude > 0)) return@let
            // Both coordinates must be positive and a sub-tab must be present, and its tagName
            // must match before lon and lat are added.
            if (subTabData == null) return@let
            if (TextUtils.equals(subTabData?.tagName, "附近")) {
                // 只有在二级Tab是附近时，才传经纬度到后端获取对应的数据。
                addParams("lon", it.longitude)
                addParams("lat", it.latitude)
            }
        }
    }

    /**
     * This needs an exact match, so "getInfoList,getSubTab" returns false.
     */
    fun isRequestOnlyJobList(): Boolean {
        return TextUtils.equals(type, DataType.GET_JOB_LIST_TYPE.toString())
    }

    fun hasRequestSubTab(): Boolean {
        // This is a substring test on the joined type, so it holds wherever getSubTab appears in
        // the list.
        return type.contains(DataType.GET_SUB_TAB_TYPE.toString())
    }

    private fun getTagParams(): JsonObject? {
        // This returns null only when the sub-tab, the filters and the city are all missing. A
        // city alone still yields an empty JSON object.
        if (subTabData == null && (filterData.isNullOrEmpty() && cityBean == null)) {
            // 如果为空不需要传这个参数
            return null
        }

        val resultObj = JsonObject()
        // The subTab array is written only when the type is exactly the job list. Any combined
        // type leaves it out.
        if (isRequestOnlyJobList()) {
            try {
                subTabData?.let {
                    val itemObj = JsonObject()
                    itemObj.addProperty("tagName", it.tagName)
                    itemObj.addProperty("tagId", it.tagId)
                    val itemArray = JsonArray()
                    itemArray.add(itemObj)
                    resultObj.add("subTab", itemArray)
                }
            } catch (e: Exception) {
                // An exception here is printed and the rest of the object is still built.
                e.printStackTrace()
            }
        }
        try {
            filterData?.let { filterData ->
                filterData.forEach {
                    // Each filter item gets its own array, holding only the values selected for
                    // that item.
                    val filterArray = JsonArray()
                    if (it.propertyValues.isNullOrEmpty()) {
                        return@forEach
                    }
                    for (i in 0 until it.propertyValues.size) {
                        val filterObj = JsonObject()
                        val propertyValue = it.propertyValues[i]
                        // A selected first value is skipped. For example, if indexes 0 and 2 are
                        // selected, only index 2 goes into the array. If only index 0 is selected,
                        // the array stays empty and the key is not written.
                        if (i == 0 && propertyValue.isSelected) {
                            // 第一项选中时跳过
                            continue
                        }
                        if (propertyValue.isSelected) {
                            filterObj.addProperty("tagName", propertyValue.value)
                            filterObj.addProperty("tagType", propertyValue.type)
                            filterObj.addProperty("tagId", propertyValue.valueId)
                            filterArray.add(filterObj)
                        }
                    }
                    // The key is the item's propertyValue. If two items share it, Gson's add
                    // replaces the earlier array with the later one.
                    if (!TextUtils.isEmpty(it.propertyValue) && filterArray.size() > 0) {
                        resultObj.add(it.propertyValue, filterArray)
                    }
                }
            }
        } catch (e: Exception) {
            // Any entries added before an exception are still returned.
            e.printStackTrace()
        }
        return resultObj
    }


    /**
     * toString returns the wire string, which is what the join in setRequestType and both type
     * checks compare against.
     */
    enum class DataType(val type: String) {
        // 获取职位列表数据类型
        GET_JOB_LIST_TYPE("getInfoList"),

        // 获取运营位列表数据类型
        GET_OPERATION_LIST_TYPE("getOperationList"),

        // 获取子TagList数据类型
        GET_SUB_TAB_TYPE("getSubTab");

        override fun toString(): String {
            return type
        }
    }
}
