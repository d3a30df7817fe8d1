/*
 * Fills a SearchMidActivity's fields from the string extras of the intent that started it.
 */
package com.midavik.android.m.c.search.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `SearchMidActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(`object`: Any) {
        // The cast throws ClassCastException if anything other than a SearchMidActivity is passed.
        var substitute = `object` as SearchMidActivity
        // The non-null fields keep their "" default when the extra is absent.
        substitute.keyword = substitute.intent.getStringExtra("keyword") ?: substitute.keyword
        substitute.source = substitute.intent.getStringExtra("source") ?: substitute.source
        substitute.searchKey = substitute.intent.getStringExtra("searchKey") ?: substitute.searchKey
        // cityId and cityName take null when their extra is missing, overwriting any earlier
        // value.
        substitute.cityId = substitute.intent.getStringExtra("cityId")
        substitute.cityName = substitute.intent.getStringExtra("cityName")
    }
}
