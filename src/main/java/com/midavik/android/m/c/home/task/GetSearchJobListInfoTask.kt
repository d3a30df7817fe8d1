/*
 * Builds the parameters for the search job list request. Its setters store the search key, page,
 * pid, city, filter selections, extend parameters and category id. processParams writes them into
 * a freshly cleared map, with the type fixed to the job list. getTagParams turns the selected
 * filter values into a JSON object keyed by each filter's propertyValue.
 */
package com.midavik.android.m.c.home.task

import android.text.TextUtils
import com.midavik.android.m.c.home.beans.HomeAllPartsBean
import com.midavik.android.m.c.home.beans.HomeJobFilterBean
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dortefen.client.framework.protoconfig.job.vo.CityBean
import com.dortefen.client_framework.rx.task.BaseEncryptTask

class GetSearchJobListInfoTask : BaseEncryptTask<HomeAllPartsBean>(
    "/nhrapplist/api/job-list",
    "https://api.example"
) {

    companion object {
        const val LOCATION_INFO_PARAMS_NAME = "location_multi"
    }

    private var page: Int? = 1

    private var searchKey: String? = null

    private var cityBean: CityBean? = null
    private var pid: String? = null

    // 选中的筛选列表数据
    private var filterData: MutableList<HomeJobFilterBean.FilterItem>? = null

    // 扩展参数
    private var extendParams: String? = null

    //分类id
    private var dispcateid: String? = null

    fun setPage(page: Int): GetSearchJobListInfoTask {
        this.page = page
        return this
    }

    fun setPid(pid: String?): GetSearchJobListInfoTask {
        this.pid = pid
        return this
    }

    fun setCityBean(cityBean: CityBean?): GetSearchJobListInfoTask {
        this.cityBean = cityBean
        return this
    }

    fun setFilterData(filterData: MutableList<HomeJobFilterBean.FilterItem>?): GetSearchJobListInfoTask {
        this.filterData = filterData
        return this
    }

    fun setSearchKey(searchKey: String?): GetSearchJobListInfoTask {
        this.searchKey = searchKey
        return this
    }

    fun setExtendParams(extendParams: String?): GetSearchJobListInfoTask {
        this.extendParams = extendParams
        return this
    }

    fun setDispcateid(dispcateid: String?): GetSearchJobListInfoTask {
        this.dispcateid = dispcateid
        return this
    }

    override fun processParams() {
        super.map?.clear()
        addParams("searchKey", searchKey)
        // The type always uses the plain job list value from GetHomeJobListInfoTask.DataType, so
        // no operation or sub-tab data is requested.
        addParams("type", GetHomeJobListInfoTask.DataType.GET_JOB_LIST_TYPE.type)
        addParams("pid", pid)
        addParams("page", page)
        // Unlike the home task, this sends cityBean.id, not sourceId.
        addParams("cityId", cityBean?.id)
        addParams("tagParams", getTagParams())
        addParams("extendParams", extendParams)
        addParams("dispcateid", dispcateid)

        // The page defaults to 1, so pid is only sent once a later page is set.
        if (page == 1) {
            map.remove("pid")
        }
    }

    private fun getTagParams(): JsonObject? {
        // null is returned only when there are no filters and no city. A city with no filters
        // gives an empty object.
        if (filterData.isNullOrEmpty() && cityBean == null) {
            // 如果为空不需要传这个参数
            return null
        }

        val resultObj = JsonObject()
        try {
            filterData?.let { filterData ->
                filterData.forEach {
                    val filterArray = JsonArray()
                    if (it.propertyValues.isNullOrEmpty()) {
                        return@forEach
                    }
                    for (i in 0 until it.propertyValues.size) {
                        val filterObj = JsonObject()
                        val propertyValue = it.propertyValues[i]
                        // A selected first value adds nothing. If values 0 and 1 are selected,
                        // only value 1 is sent.
                        if (i == 0 && propertyValue.isSelected) {
                            // 第一项选中时跳过
                            continue
                        }
                        if (propertyValue.isSelected) {
                            filterObj.addProperty("tagName", propertyValue.value)
                            filterObj.addProperty("tagId", propertyValue.valueId)
                            filterObj.addProperty("tagType", propertyValue.type)
                            filterArray.add(filterObj)
                        }
                    }
                    // Items with an empty propertyValue, or with no selected value after the skip,
                    // add no key.
                    if (!TextUtils.isEmpty(it.propertyValue) && filterArray.size() > 0) {
                        resultObj.add(it.propertyValue, filterArray)
                    }
                }
            }
        } catch (e: Exception) {
            // The exception is printed, and the partly built object is still returned.
            e.printStackTrace()
        }

        return resultObj
    }


}
