/*
 * Supplies the brandOperation header banner: it builds the banner view holder for a context and
 * turns either an org.json JSONObject or a Gson JsonElement into a HomeBandOperationBean through
 * JsonUtils, ignoring the key.
 */
package com.midavik.android.m.c.home.holder

import android.content.Context
import com.midavik.android.m.c.home.beans.HomeBandOperationBean
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.google.gson.JsonElement
import com.dortefen.hrg.utils.json.JsonUtils
import org.json.JSONObject

class HomeHeaderBannerPresenter : IBannerAdapterPresenter {
    override fun getViewHolder(context: Context?): AbsBannerViewHolder? {
        // A null context yields no holder, and every holder made here gets the fixed page type
        // "index".
        return context?.let { HomeHeaderBannerViewHolder(it, "index") }
    }


    /**
     * The JSONObject is turned back into a string first, so both overloads end at the same bean
     * type.
     */
    override fun parse(key: String?, jasonObject: JSONObject?): IJobBaseBean? =
        JsonUtils.fromJson(jasonObject?.toString(), HomeBandOperationBean::class.java)

    override fun parse(key: String?, jasonObject: JsonElement?): IJobBaseBean? {
        return JsonUtils.fromJson(jasonObject, HomeBandOperationBean::class.java)
    }


}
