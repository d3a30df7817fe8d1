/*
 * Requests the rank list for one city, with the city id set through setCityId.
 */
package com.midavik.android.m.c.home.task

import com.midavik.android.m.c.home.beans.RankAllPartsBean
import com.dortefen.client_framework.rx.task.BaseEncryptTask

class GetRankListInfoTask : BaseEncryptTask<RankAllPartsBean>(
    "/nhrsearch/middle/rankList",
    "https://api.example"
) {

    private var mCityId: String? = null

    fun setCityId(cityId: String?): GetRankListInfoTask {
        this.mCityId = cityId
        return this
    }

    override fun processParams() {
        // Clearing the map first means only the current cityId is sent on each call.
        super.map?.clear()
        addParams("cityId", mCityId)
    }
}
