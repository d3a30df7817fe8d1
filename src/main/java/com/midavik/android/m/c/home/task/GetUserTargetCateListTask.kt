/*
 * Requests the user's target category list. processParams adds no parameters of its own.
 */
package com.midavik.android.m.c.home.task

import com.midavik.android.m.c.home.beans.JobTargetCateBean
import com.dortefen.client_framework.rx.task.BaseEncryptTask

class GetUserTargetCateListTask : BaseEncryptTask<JobTargetCateBean>(
    "/nhrapphomepage/api/targetCate",
    "https://api.example"
) {
    override fun processParams() {
    }
}
