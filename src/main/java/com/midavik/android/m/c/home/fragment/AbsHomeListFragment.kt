/*
 * Holds state shared by the home list fragments: a root view, a loading helper, the selected tab
 * index and a target category. Subclasses must supply the selected city, and the nested callback
 * hands back a parent scroll listener.
 */
package com.midavik.android.m.c.home.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.c.home.beans.HomeJobLabelItem
import com.dortefen.client.framework.protoconfig.job.vo.CityBean
import com.dortefen.client_framework.base.RxFragment
import com.dortefen.wand.loading.LoadingHelper

abstract class AbsHomeListFragment : RxFragment() {
    var rootView: View? = null

    var loadingHelper: LoadingHelper? = null

    /**
     * 当前选中的tab下标位置
     */
    var selectTabPosition: Int? = null
    var targetCateBean: HomeJobLabelItem? = null

    abstract fun getCurrentSelectCityBean(): CityBean?

    interface OuterShellCallBack {
        fun getParentScrollListener(): RecyclerView.OnScrollListener?
    }
}
