package com.midavik.android.m.c.home.task

import com.dortefen.client_framework.rx.task.BaseEncryptTask

/**
 * 标记弹窗已展示
 */
class PostPopShowMarkTask(vararg popId: Int) : BaseEncryptTask<Any>(
    "/nhrpopweb/api/popshow", "https://api.example"
) {

    private val popIds: ArrayList<Int>

    /**
     * Copies the vararg ids into a list in their given order. With no ids, the list is empty.
     */
    init {
        popIds = ArrayList()
        for (id in popId) {
            popIds.add(id)
        }
    }

    override fun processParams() {
        addParams("popIds", popIds)
    }
}
