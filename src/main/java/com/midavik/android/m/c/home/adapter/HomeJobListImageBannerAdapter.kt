/*
 * Adapts BannerBean items into image slides for a banner inside the job list, sized from the
 * screen width. onCreateHolder inflates the shared banner item layout. onBindView stores the bean
 * and loads its icon, and attaching a slide sends a listbanner_show trace. Clicking a slide that
 * has a url routes through ZRouter and sends a listbanner_click trace; both traces carry pageType,
 * adapterPosition minus one and the bean's key.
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
import com.facebook.drawee.view.SimpleDraweeView
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.platform.router.ZRouter
import com.dortefen.hrg.utils.ui.ScreenUtils
import com.youth.banner.adapter.BannerAdapter

class HomeJobListImageBannerAdapter(private val context: Context, private val items: List<BannerBean>, private val pageType: String) : BannerAdapter<BannerBean, HomeJobListImageBannerAdapter.BannerHolder?>(items) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_header_banner_item_layout, parent, false)
        return BannerHolder(view, pageType)
    }


    override fun onBindView(holder: BannerHolder?, data: BannerBean?, position: Int, size: Int) {
        // Slides with a null or empty icon are skipped, leaving the holder's earlier data and
        // image in place.
        if (data?.icon.isNullOrEmpty()){
            return
        }
        holder?.bind(data, position)
    }

    override fun onViewAttachedToWindow(holder: BannerHolder) {
        super.onViewAttachedToWindow(holder)
        // Sent on every attach, so re-entering slides are traced again; position 1 is reported as
        // 0.
        ActionTrace.Builder(PageInfo.get(holder.itemView.context))
            .with(pageType, "listbanner_show", "viewshow")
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

        init {
            imageView = view.findViewById<View>(R.id.image_view) as SimpleDraweeView
            val layoutParams = imageView.layoutParams
            // Takes the companion's computed size, which is shared by every holder of this
            // adapter.
            layoutParams.width = width
            layoutParams.height = height.toInt()
            imageView.layoutParams = layoutParams
            imageView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Without a url the click is ignored entirely, with no navigation and no
                    // trace.
                    if (data?.url.isNullOrEmpty()){
                        return
                    }
                    ZRouter.navigation(view.context, data?.url)
                    ActionTrace.Builder(PageInfo.get(itemView.context))
                        .with(pageType, "listbanner_click", "click")
                        .appendParam("position", (adapterPosition - 1).toString())
                        .appendParam("banner_id", data?.key)
                        .trace()
                }
            })
        }
    }

    companion object{
        /**
         * Together with sourceHeight, this fixes the 345:70 aspect ratio that the slide height is
         * derived from.
         */
        private const val sourceWidth = 345
        private const val sourceHeight = 70
        /**
         * Screen width less 30dp, computed once when the companion is first used, so the size does
         * not follow later changes in screen width.
         */
        private val width = ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(30f)
        /**
         * Keeps the 345:70 ratio. The 1.0 factor makes the division floating point: with a width
         * of 990 px, 990 * 70 / 345 ≈ 200.87, which toInt in the holder cuts to 200.
         */
        private val height = width * sourceHeight * 1.0 / sourceWidth
    }

}
