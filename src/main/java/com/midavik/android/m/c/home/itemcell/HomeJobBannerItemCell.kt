/*
 * Delegate for job-list rows whose item type is "banner". It inflates a layout holding a Banner
 * carousel and, on bind, gives it a HomeJobListImageBannerAdapter built from the item's banner
 * list and the page type. When the context is a LifecycleOwner, init captures its lifecycle once
 * and passes it to every holder. Each holder then ties auto-play to that lifecycle: the banner
 * starts on ON_RESUME and stops on ON_STOP, but only while the row is attached.
 */
package com.midavik.android.m.c.home.itemcell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.midavik.android.m.R
import com.midavik.android.m.c.home.adapter.CommonJobListAdapter
import com.midavik.android.m.c.home.adapter.HomeJobListImageBannerAdapter
import com.midavik.android.m.c.home.beans.BannerBean
import com.midavik.android.m.c.home.beans.HomeJobBannerItemBean
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.dortefen.hrg.utils.log.Logger
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

class HomeJobBannerItemCell(adapter: CommonJobListAdapter, val pageType: String) :
    AbsAdapterDelegate(adapter) {
    /**
     * Stays null when the context is not a LifecycleOwner; holders then register no lifecycle
     * observer.
     */
    private var lifecycle: Lifecycle? = null
    override fun getType(): String {
        return "banner"// 对应HomeJobBannerItemBean type
    }

    init {
        // mContext is already set by the superclass constructor when this block runs, so the check
        // sees the adapter's context.
        if (mContext is LifecycleOwner) {
            lifecycle = (mContext as LifecycleOwner).lifecycle
        }
    }

    override fun onBindViewNormalHolder(
        items: List<IJobBaseBean>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // position here is already the item index shifted past the headers by AbsAdapterDelegate.
        val datas = items[position]
        // A holder or item of another class at this index is left unbound.
        if (holder is MyViewHolder && datas is HomeJobBannerItemBean) {
            holder.onBind(datas, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return MyViewHolder(
            inflater.inflate(
                R.layout.item_home_job_list_banner_layout,
                parent,
                false
            ), pageType, lifecycle
        )
    }

    class MyViewHolder(itemView: View, val pageType: String, val lifecycle: Lifecycle?) :
        RecyclerView.ViewHolder(itemView) {
        private val bannerView: Banner<BannerBean, HomeJobListImageBannerAdapter>
        private val context: Context

        init {

            context = itemView.context
            bannerView = itemView.findViewById (R.id.banner_view)
            bannerView.setIndicator(
                RectangleIndicator(context))
            // Each holder registers its own observer only while its view is attached to the window.
            if (lifecycle != null) {
                val owner: Lifecycle = lifecycle
                // One observer per holder, kept in a local, so the same instance can be added on
                // attach and removed on detach across reuse cycles.
                val observer = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        Logger.d("HomeJobBannerItemCell", "onStateChanged:" + event.name)
                        if (event == Lifecycle.Event.ON_RESUME) {
                            bannerView.start()
                        } else if (event == Lifecycle.Event.ON_STOP) {
                            bannerView.stop()
                        }
                    }
                }
                itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // A lifecycle that is already resumed replays events up to ON_RESUME to a
                        // newly added observer, so a row scrolled into view on a resumed screen
                        // starts at once.
                        owner.addObserver(observer)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        owner.removeObserver(observer)
                        // Removing the observer delivers no ON_STOP, so the banner is stopped
                        // explicitly when the row leaves the window.
                        bannerView.stop()
                    }
                })
            }
        }

        fun onBind(bean: HomeJobBannerItemBean, position: Int) {
            // A null or empty list hides the banner instead of showing an earlier bind's adapter.
            if (!bean.bannerlist.isNullOrEmpty()) {
                bannerView.visibility = View.VISIBLE
                bannerView.setAdapter(
                    HomeJobListImageBannerAdapter(
                        context,
                        bean.bannerlist,
                        pageType
                    ), true
                )
            } else {
                bannerView.visibility = View.GONE
            }

        }
    }

}
