/*
 * A single associate entry carrying its display text, card type and keyword.
 */
package com.midavik.android.m.c.search.bean

import com.midavik.android.m.c.home.beans.base.IJobBaseBean

// 联想记录单个item
open class SearchAssociateItem : IJobBaseBean{
    companion object {
        const val TYPE = "text"
    }
    // htmlText: 消息文本
    var htmlText = ""
    var cardType = ""
    var keyword = ""

    /**
     * Every instance reports the fixed TYPE constant, whatever cardType holds, unless a subclass
     * overrides this.
     */
    override fun getType(): String = TYPE
}
