/*
 * Response wrapper holding the list of associate items; the list stays null until it is assigned.
 */
package com.midavik.android.m.c.search.bean

// 联想接口，最外层字段
class SearchAssociateBean {
    var list: ArrayList<SearchAssociateItem>? = null
}
