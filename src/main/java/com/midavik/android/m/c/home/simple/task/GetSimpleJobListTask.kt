/*
 * Builds the parameters for the visitor job list call, which asks for both the info list and the
 * operation list and pages with page and pid.
 */
package com.midavik.android.m.c.home.simple.task

import com.midavik.android.m.c.home.beans.HomeAllPartsBean
import com.dortefen.client_framework.rx.task.BaseEncryptTask

class GetSimpleJobListTask : BaseEncryptTask<HomeAllPartsBean>(
    "/nhrapphomepage/api/visitor",
    "https://api.example"
) {
    private var pid: String? = null
    private var page: Int? = 1

    fun setPage(page: Int): GetSimpleJobListTask {
        this.page = page
        return this
    }

    fun setPid(pid: String?): GetSimpleJobListTask {
        this.pid = pid
        return this
    }

    override fun processParams() {
        // Emptying the map first means a second processParams call starts fresh instead of keeping
        // older entries.
        super.map?.clear()
        addParams("type", "getInfoList,getOperationList")
        addParams("pid", pid)
        addParams("page", page)

        // The page defaults to 1, so pid is sent only after setPage moves past the first page.
        if (page == 1) {
            map.remove("pid")
        }
    }
}
