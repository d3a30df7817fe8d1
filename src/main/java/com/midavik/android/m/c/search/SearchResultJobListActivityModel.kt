/*
 * Keeps a weak reference to the most recently created search result activity so other code can
 * close it. finishActivity returns true only when that activity is still alive and not already
 * finishing.
 */
package com.midavik.android.m.c.search

import android.app.Activity
import java.lang.ref.WeakReference

object SearchResultJobListActivityModel {

    private var activity : WeakReference<Activity>? = null

    fun createSearchResultJobListActivity(activity: Activity){
        this.activity = WeakReference(activity)
    }

    fun finishActivity(): Boolean{
        var result = false
        this.activity?.let {
            if(it.get() != null && !it.get()!!.isFinishing){
                it.get()?.finish()
                result = true
            }
        }
        return result
    }
}
