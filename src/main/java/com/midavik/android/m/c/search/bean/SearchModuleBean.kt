/*
 * One page module with a title, an action type and an optional list of entries.
 */
package com.midavik.android.m.c.search.bean

import com.midavik.android.m.c.home.beans.base.IJobBaseBean

/**
 * 一些基础数据结构
 */
class SearchModuleBean : IJobBaseBean {
    var itemType = ""
    var title = ""
    var actionType = ""
    var itemList: ArrayList<Item>? = null

    /**
     * Reports whatever itemType holds, so a module whose itemType was never set returns an empty
     * string.
     */
    override fun getType(): String = itemType

}
