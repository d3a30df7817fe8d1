/*
 * Copies the launch intent's extras into SearchResultJobListActivity's @Autowired fields when the
 * router injects it. Each string key fills the field of the same name and is null when the extra
 * is absent. status is read as an int that defaults to 0, so without that extra the activity never
 * treats the keyword as sensitive.
 */
package com.midavik.android.m.c.search.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchResultJobListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The argument must be that activity, or the cast throws ClassCastException.
        var substitute = `object` as SearchResultJobListActivity
        substitute.searchText = substitute.intent.getStringExtra("searchText")
        substitute.cityId = substitute.intent.getStringExtra("cityId")
        substitute.cityName = substitute.intent.getStringExtra("cityName")
        substitute.extendParams = substitute.intent.getStringExtra("extendParams")
        substitute.dispcateid = substitute.intent.getStringExtra("dispcateid")
        substitute.status = substitute.intent.getIntExtra("status", 0)
        substitute.msg = substitute.intent.getStringExtra("msg")
    }
}
