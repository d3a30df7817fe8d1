/*
 * Holds one process-wide, cached list of job filter items. refreshData writes only when the cache
 * is empty and the new list has items, so the first non-empty list stays until setData replaces
 * it. getListData returns a shallow copy, or null when nothing is cached.
 */
package com.midavik.android.m.c.job.filter

import com.midavik.android.m.c.home.beans.HomeJobFilterBean

object JobListFilterConfig {

    private const val SALARY_ID = 5935          //薪资范围id

    private var data: ArrayList<HomeJobFilterBean.FilterItem>? = null

    fun getData() = data

    fun setData(data: ArrayList<HomeJobFilterBean.FilterItem>?) {
        this.data = data
    }

    fun refreshData(items: ArrayList<HomeJobFilterBean.FilterItem>?) {
        val data = getData()
        if ((data == null || data.isEmpty()) && !(items.isNullOrEmpty())) {
            setData(items)
        }
    }

    fun getListData() : ArrayList<HomeJobFilterBean.FilterItem>? {
        // The copy lets callers add or remove entries without changing the cache, but the items
        // themselves are shared.
        getData()?.takeIf { it.isNotEmpty() }?.let {
            val arrayList = ArrayList<HomeJobFilterBean.FilterItem>()
            it.forEach { item ->
                arrayList.add(item)
            }
            return arrayList
        }
        return null
    }
}
