/*
 * Page response with a code, a message and data, plus the module type constants and a helper that
 * builds a local history header.
 */
package com.midavik.android.m.c.search.bean

/**
 * 搜索页面api返回的实体
 */
class SearchPageBean {
    var code = ""
    var msg = ""
    var data: SearchPageData? = null

    companion object {
        const val TYPE_TEXT = "type_text"
        const val TYPE_PIC = "type_pic"
        const val TYPE_HISTORY = "type_history"

        /**
         * 构建本地假的历史搜索记录标题
         */
        fun buildLocalHistoryBean() = SearchModuleBean().apply {
            itemType = TYPE_HISTORY
            title = "历史搜索"
        }
    }
}
