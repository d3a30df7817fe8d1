/*
 * Header banner block. It inflates a layout holding a Banner and sizes it to a 345:80 aspect of
 * the screen width minus 30dp. When the context is a LifecycleOwner, it ties autoplay to that
 * lifecycle. It fills the banner through HomeHeaderImageBannerAdapter only when bound to a
 * HomeBandOperationBean with a non-empty list. The type it reports, "brandOperation", is the key
 * under which HomeHeaderHolder registers its presenter.
 */
package com.midavik.android.m.c.home.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.midavik.android.m.R
import com.midavik.android.m.c.home.adapter.HomeHeaderImageBannerAdapter
import com.midavik.android.m.c.home.beans.BannerBean
import com.midavik.android.m.c.home.beans.HomeBandOperationBean
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.dortefen.hrg.utils.log.Logger
import com.dortefen.hrg.utils.ui.ScreenUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import kotlin.math.roundToInt

/**
 * class: 首页⬆️轮播图类。
 */
class HomeHeaderBannerViewHolder(private val context: Context, private val pageType: String) : AbsBannerViewHolder(context) {

    /**
     * Inflated without a parent, so the view has no layout params until a container such as the
     * header LinearLayout adds it.
     */
    private val rootView : View = LayoutInflater.from(context).inflate(R.layout.item_home_header_banner_layout, null)

    private val bannerView: Banner<BannerBean, HomeHeaderImageBannerAdapter> = rootView.findViewById(R.id.banner_view)

    private var lifecycle : Lifecycle?= null

    init {
        bannerView.setIndicator(RectangleIndicator(context))
        // Deferred so the height is written after the view has been added and has layout params to
        // change.
        rootView.post{
            rootView.layoutParams.height = height.roundToInt()
        }
        Logger.d("bannerlog11","liveData:init:$context")
        // Autoplay is managed only for lifecycle-owning contexts; for any other context nothing
        // here starts or stops the banner.
        if (context is LifecycleOwner) {
            lifecycle = context.lifecycle
            lifecycle?.addObserver(LifecycleEventObserver { source, event ->
                Logger.d("bannerlog11","onStateChanged:${event.name}")
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        bannerView.start()//ON_RESUME状态才能自动轮播
                    }
                    // Stopping on ON_STOP pairs with the start on ON_RESUME, so the banner pauses
                    // while the host is hidden and resumes when it returns.
                    Lifecycle.Event.ON_STOP -> bannerView.stop()
                    else -> {}
                }
            })
        }

    }

    /**
     * Returns true only when a non-empty list was handed to a new adapter; HomeHeaderHolder adds
     * the view only on true.
     */
    override fun bindView(data: IJobBaseBean?): Boolean {
        var result = false
        if (data is HomeBandOperationBean) {
            data.listData?.let {
                if (it.isNullOrEmpty()) {
                    result = false
                } else {
                    bannerView.setAdapter(HomeHeaderImageBannerAdapter(context, it, pageType), true)
                    result = true
                }
            }
        }
        return result
    }

    override fun getItemView(): View = rootView

    override fun getType(): String = "brandOperation"

    companion object {
        private const val sourceHeight = 80
        private const val sourceWidth = 345
        val width = ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(30f)
        /**
         * Computed once when the class loads; e.g. on a 1080px screen at density 3, width = 1080 -
         * 90 = 990 and height = 990 * 80 / 345 ≈ 229.6, rounded to 230 in init.
         */
        val height = width  * sourceHeight * 1.0/  sourceWidth
    }
}
