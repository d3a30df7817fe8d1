/*
 * Adapts a list of BannerBean items into image slides for the home header banner. onCreateHolder
 * inflates a slide sized from HomeHeaderBannerViewHolder's width and height. onBindView stores the
 * bean and loads its icon into the SimpleDraweeView, and attaching a slide to the window sends a
 * show trace. A click routes to the bean's url through ZRouter and sends a click trace; both
 * traces carry pageType, a position and the bean's key.
 */
package com.midavik.android.m.c.home.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.midavik.android.m.R
import com.midavik.android.m.c.home.beans.BannerBean
import com.midavik.android.m.c.home.holder.HomeHeaderBannerViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.platform.router.ZRouter
import com.youth.banner.adapter.BannerAdapter

class HomeHeaderImageBannerAdapter(private val context: Context, private val items: List<BannerBean>, private val pageType: String) : BannerAdapter<BannerBean, HomeHeaderImageBannerAdapter.BannerHolder?>(items) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_header_banner_item_layout, parent, false)
        return BannerHolder(view, pageType)
    }


    override fun onBindView(holder: BannerHolder?, data: BannerBean?, position: Int, size: Int) {
        // Slides with a null or empty icon are not bound, so the holder keeps whatever data and
        // image it already had, or null data if it is new.
        if (data?.icon.isNullOrEmpty()){
            return
        }

        holder?.bind(data, position)
    }

    override fun onViewAttachedToWindow(holder: BannerHolder) {
        super.onViewAttachedToWindow(holder)
        // Fires on every attach, so a slide scrolled back into view is traced again. The position
        // sent is adapterPosition minus one; for example, adapter position 1 is logged as 0.
        ActionTrace.Builder(PageInfo.get(holder.imageView.context))
            .with(pageType, "brandbanner_show", "viewshow")
            .appendParam("position", (holder.adapterPosition - 1).toString())
            .appendParam("banner_id", holder.data?.key)
            .trace()
    }

    class BannerHolder(view: View, pageType: String) : RecyclerView.ViewHolder(view) {
        var imageView: SimpleDraweeView
        var data: BannerBean? = null
        val pageType: String = pageType

        fun bind(data: BannerBean?, position: Int) {
            this.data = data
            imageView.setImageURI(Uri.parse(data?.icon))
        }

        /**
         * The size is set once per holder rather than per bind, so every slide has the same
         * dimensions whatever the image's own size.
         */
        init {
            imageView = view.findViewById<View>(R.id.image_view) as SimpleDraweeView
            val layoutParams = imageView.layoutParams
            layoutParams.width = HomeHeaderBannerViewHolder.width
            layoutParams.height = HomeHeaderBannerViewHolder.height.toInt()
            imageView.layoutParams = layoutParams
            imageView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // A bean without a url makes the click do nothing: there is no navigation and
                    // no trace.
                    if (data?.url.isNullOrEmpty()){
                        return
                    }
                    ZRouter.navigation(view.context, data?.url)
                    ActionTrace.Builder(PageInfo.get(itemView.context))
                        .with(pageType, "brandbanner_click", "click")
                        .appendParam("position", (adapterPosition - 1).toString())
                        .appendParam("banner_id", data?.key)
                        .trace()
                }
            })
        }
    }

}
