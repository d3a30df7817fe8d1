/*
 * Builds the home header from typed banner blocks inside a given LinearLayout. setHeaderData first
 * tears down current blocks, detaching bound holders into a reuse cache. For each bean it then
 * takes a cached holder of the same type, or a new one from the presenter registered for that
 * type, binds it, and adds its view only when binding succeeds. Bound holders are indexed by list
 * position so getViewHolderObject can find them by type. The presenter registry lives in the
 * companion object and holds only the brandOperation entry.
 */
package com.midavik.android.m.c.home.holder

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.common.interfaces.OnViewBlockStatusChangeListener
import com.dortefen.client_framework.zlog.page.PageInfo

/**
 * @desc: 首页⬆️头部
 */
class HomeHeaderHolder(private val context: Context, private val fragment: Fragment, private val headerView: LinearLayout) : OnViewBlockStatusChangeListener{
    /**
     * Resolved once from context and fragment and handed to every holder before it binds.
     */
    private val pageInfo = PageInfo.get(context, fragment)
    private val headerList = ArrayList<IJobBaseBean>()
    private val itemCaches: ArrayList<AbsBannerViewHolder> = arrayListOf()
    /**
     * Keyed by the bean's position in the data list; positions whose bean had no holder or failed
     * to bind are absent.
     */
    private val items: SparseArray<AbsBannerViewHolder> = SparseArray()

    fun setHeaderData(data : List<IJobBaseBean>?) {
        // Clearing runs before the empty check, so null or empty data leaves the header with no
        // views.
        clear()
        if (data.isNullOrEmpty()) {
            return//空数据不处理
        }
        headerList.addAll(data)
        notifyViewData(headerList)
    }

    private fun notifyViewData(headerList: List<IJobBaseBean?>?) {
        headerList ?: return
        // The mapped result is discarded; mapIndexed is only used to walk the list with positions.
        headerList.mapIndexed { pos, datum ->
            val item: AbsBannerViewHolder? = createViewHolder(datum)
            item?.let {
                it.setPageInfo(pageInfo)
                if (item.bindView(datum)) {
                    item.getItemView()?.let { itemView ->
                        headerView.addView(item.getItemView())
                        // Only a holder that bound and got added leaves the cache, so a second
                        // bean of the same type gets a fresh holder while a holder that failed to
                        // bind stays reusable.
                        itemCaches.remove(item)//设置真实数据 需要复用item 这里先从复用的缓存中清理
                        items.put(pos, item)
                        item.onViewAttachedToWindow(headerView)
                    }
                }
            }
        }
    }

     private fun createViewHolder(bean: IJobBaseBean?): AbsBannerViewHolder? {
         // A null bean or an empty type makes the bean skipped, since no registry key can match
         // it.
         if (bean == null || TextUtils.isEmpty(bean.getType())) {
             return null
         }
        // The first cached holder whose type matches wins, before any presenter is consulted.
        itemCaches.forEach {
            if (bean.getType()  == it.getType()) {
                return@createViewHolder it
            }
        }
        // Exceptions thrown while building a holder are caught and printed; that bean is then
        // skipped.
        return try {
            adapterPresenter(bean.getType())?.getViewHolder(context)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onViewBlockVisible(isVisible: Boolean) {
    }

    override fun onViewBlockSlideOutDisplay(isSlideOutDisplay: Boolean) {

    }

    private fun clear() {
        headerList.clear()
        headerView.removeAllViews()
        itemCaches.clear()
        // Every attached holder gets its detach callback and moves to the cache before the
        // position map is emptied.
        items.let {
            for (i in 0 until it.size()) {
                val position = it.keyAt(i)
                val item = items.get(position)
                item?.let {item->
                    item.onViewDetachedFromWindow(headerView)
                    itemCaches.add(item)
                }
            }
            it.clear()
        }
    }

    /**
     * Returns null, not an empty list, for a null or empty type or when no bound holder matches;
     * matches come in ascending position order.
     */
    fun getViewHolderObject(type: String?): List<AbsBannerViewHolder>? {
        if (type.isNullOrEmpty()) {
            return null
        }
        var result : MutableList<AbsBannerViewHolder>? = null
        items.let {
            for (i in 0 until it.size()) {
                val position = it.keyAt(i)
                val item = items.get(position)
                if (type == item.getType()) {
                    if (result == null) {
                        result = ArrayList<AbsBannerViewHolder>()
                    }
                    result!!.add(item)
                }
            }
        }

        return result
    }

    companion object  {
        /**
         * Keyed by the string a bean's getType returns; lookups are exact matches.
         */
        private val adapterPresenter: MutableMap<String, IBannerAdapterPresenter> = mutableMapOf()

        init {
            adapterPresenter["brandOperation"] = HomeHeaderBannerPresenter()
        }

        /**
         * Exposes the map's live key set.
         */
        fun supportKey(): Set<String> {
            return adapterPresenter.keys
        }

        /**
         * 根据一个key组成的string ，去获取对应的Adapter
         * @param key 一个key组成的string
         */
        fun adapterPresenter(key: String?): IBannerAdapterPresenter? {
            if (key.isNullOrEmpty()) {
                return null
            }
            return adapterPresenter[key]
        }
    }
}
