package com.midavik.android.m.c.home.task

import com.midavik.android.m.c.home.beans.HomePopAllConfig
import com.dortefen.client_framework.rx.task.BaseEncryptTask

/**
 * Requests the pop-up configuration for the homepage, sending fixed biz and pageType values.
 */
class GetHomePopAllConfigTask : BaseEncryptTask<HomePopAllConfig>(
    "/nhrpopweb/api/pop", "https://api.example"
) {

    override fun processParams() {
        addParams("biz", "1")
        addParams("pageType", "homepage")
    }

}
