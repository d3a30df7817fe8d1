/*
 * Page payload holding two parameter holders and the ordered module list, all null until assigned.
 */
package com.midavik.android.m.c.search.bean

class SearchPageData {
    var keyParams: StringBean? = null
    var logParams: StringBean? = null
    var list: ArrayList<SearchModuleBean>? = null
}
