/*
 * Requests the job-list filter properties and, once the response is deserialized, seeds
 * JobListFilterConfig with a copy of its propertyList. Because refreshData only fills an empty
 * cache, a later response does not replace data that is already cached.
 */
package com.midavik.android.m.c.job.task

import com.midavik.android.m.c.home.beans.HomeJobFilterBean
import com.midavik.android.m.c.job.filter.JobListFilterConfig
import com.dortefen.client.framework.protoconfig.serviceapi.been.Wrapper
import com.dortefen.client_framework.rx.task.BaseEncryptTask
import com.dortefen.hrg.utils.CollectionUtil

class GetJobListFilterConfig : BaseEncryptTask<HomeJobFilterBean>("/nhrbasicdata/api/filterProperty", "https://api.example") {

    override fun onDeserialized(wrapper: Wrapper?, result: HomeJobFilterBean?) {
        super.onDeserialized(wrapper, result)
        result?.let {
            if (!CollectionUtil.isEmpty(it.propertyList)) {
                JobListFilterConfig.refreshData(ArrayList(it.propertyList))
            }
        }
    }

    /**
     * No request parameters are added for this call.
     */
    override fun processParams() {

    }
}
