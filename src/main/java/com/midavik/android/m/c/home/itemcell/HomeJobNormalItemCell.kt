/*
 * Binds one job card in a RecyclerView list. The delegate inflates the card layout, and for each
 * position whose bean is a HomeJobItemBean its holder fills in salary, title, company, location,
 * the HR line and a joined requirement line, then rebuilds the welfare tag row. dealWelfareAuto in
 * the companion lays out that row: it adds icon and text tag views left to right, takes each one's
 * width off a pixel budget, and stops at the first tag that does not fit. Tapping a card routes to
 * the bean's action and records a click trace tagged with pageType.
 */
package com.midavik.android.m.c.home.itemcell

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midavik.android.m.R
import com.midavik.android.m.c.home.adapter.CommonJobListAdapter
import com.midavik.android.m.c.home.beans.HomeJobItemBean
import com.midavik.android.m.c.home.beans.JobTagBean
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.c.home.holder.JobExposureViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.dortefen.client_core.utils.AndroidUtil
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.platform.router.ZRouter
import com.dortefen.hrg.utils.ui.ScreenUtils

class HomeJobNormalItemCell(val adapter: CommonJobListAdapter, val pageType: String) :
    AbsAdapterDelegate(adapter) {

    companion object {
        /**
         * 福利标签view的最大长度
         */
        private val welfareMaxWidth = ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(60f)

        /**
         * 福利标签左边距
         */
        private val welfareLeftMargin = ScreenUtils.dp2px(6f)

        /**
         * layoutParam的宽和高，对于fresco加载的图标，稍有区别
         */
        private val welfareHeight = ScreenUtils.dp2px(17f)

        /**
         * 福利标签文本左右padding
         */
        private val welfareTextLeftAndRightPadding = ScreenUtils.dp2px(5f)

        /**
         * 福利标签文本上下padding
         */
        private val welfareTextTopAndBottomPadding = ScreenUtils.dp2px(2f)

        /**
         * Rebuilds llWelfare from at most limitCount tags, treating llWelfareWidth as a pixel
         * budget. Each added view costs its width plus welfareLeftMargin when it is not the first
         * child. A tag that does not fit ends the whole pass, so later, shorter tags are never
         * tried. A tag skipped as empty or unusable does not end the pass.
         */
        fun dealWelfareAuto(context: Context, llWelfare: LinearLayout, tags: List<JobTagBean>, limitCount: Int, llWelfareWidth: Int) {
            llWelfare.removeAllViews()
            if (tags.isEmpty()) {
                return
            }
            var widthLeft = llWelfareWidth
            val c = if (tags.size > limitCount) limitCount else tags.size
            for (i in 0 until c) {
                val bean = tags[i]
                // A tag is skipped when it has neither a name nor an icon URL; when it has both,
                // the icon branch below is used.
                if (bean == null || ( TextUtils.isEmpty(bean.tagName) && ( bean.icon==null || TextUtils.isEmpty(bean.icon.url)))) {
                    continue
                }
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER
                // The margin depends on whether an earlier view was actually added.
                if(llWelfare.childCount != 0){
                    params.setMargins(welfareLeftMargin, 0, 0,0)
                }
                if (bean.icon != null && !TextUtils.isEmpty(bean.icon.url)) {  //icon标签
                    val url = bean.icon.url;
                    val scale = bean.icon.scale
                    // Reserved width is welfareHeight times scale: if welfareHeight were 51 px, a
                    // scale of 2.0 reserves 102 px, plus the margin when a view is already
                    // present. A scale of 0 or less reserves only the margin, while the drawee
                    // later takes its width from the image's aspect ratio.
                    var requireW = (welfareHeight * scale).toInt()
                    requireW += if(llWelfare.childCount == 0) 0 else welfareLeftMargin
                    if(widthLeft >= requireW){
                        widthLeft -= requireW
                        llWelfare.addView(getSimpleDraweeView(context, params, scale, url, welfareHeight))
                    }else{
                        return
                    }
                }else{ //文本标签
                    params.height = welfareHeight
                    // A null result skips this tag without spending any budget.
                    val textView: TextView = getNormalLabelView(
                        context,
                        bean.tagName,
                        params,
                        welfareTextLeftAndRightPadding,
                        welfareTextLeftAndRightPadding
                    ) ?: continue
                    textView.gravity = Gravity.CENTER
                    // Measured with the TextView's paint before layout, so the text width plus
                    // both side paddings stands in for the final width; the budget is reduced by
                    // the truncated value.
                    var requireW = textView.paint.measureText(bean.tagName)+welfareTextLeftAndRightPadding*2
                    requireW += if(llWelfare.childCount == 0) 0 else welfareLeftMargin
                    if(widthLeft >= requireW){
                        widthLeft -= requireW.toInt()
                        llWelfare.addView(textView)
                    }else{
                        return
                    }
                }
            }
        }

        /**
         * Builds an image view whose size is fixed only after Fresco delivers the final image. The
         * passed layoutParams, carrying the caller's margin and gravity, get their width and
         * height in that callback and are only then attached. Until then the view has no params of
         * its own, so the parent gives it defaults.
         */
        private fun getSimpleDraweeView(
            context: Context,
            layoutParams: LinearLayout.LayoutParams,
            scale: Double,
            url: String,
            height: Int
        ): SimpleDraweeView {
            val view = SimpleDraweeView(context)
            view.hierarchy?.actualImageScaleType = ScalingUtils.ScaleType.FIT_XY
            val controller: PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
            controller.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // A positive scale makes the width height times scale. Otherwise the width
                    // follows the loaded image's aspect ratio: height 51 with a 100x50 image gives
                    // 102.
                    val w: Int = if (scale > 0) {
                        (height * scale).toInt()
                    } else {
                        (height.toDouble() * imageInfo!!.width / imageInfo.height).toInt()
                    }
                    layoutParams.width = w
                    layoutParams.height = height

                    view.layoutParams = layoutParams
                }
            }).setUri(url)
            view.controller = controller.build()
            return view
        }


        private fun getNormalLabelView(context: Context, name: String?, layoutParams: LinearLayout.LayoutParams, padLeft: Int, padRight: Int): TextView? {
            // Empty names and names over 11 characters return null, which the caller treats as a
            // skip.
            if (TextUtils.isEmpty(name) || name!!.length > 11) {
                return null
            }
            val view = TextView(context)
            view.layoutParams = layoutParams
            view.isSingleLine = true
            // Only horizontal padding is set; the height comes from layoutParams.height set by the
            // caller, and the text is centered within it.
            view.setPadding(padLeft, 0, padRight, 0)
            view.gravity = Gravity.CENTER
            view.setBackgroundResource(R.drawable.bg_corner_f4f4f4_19)
            view.setTextColor(Color.parseColor("#333333"))
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            view.text = name
            return view
        }

    }

    /**
     * Binds only when the holder is a MyViewHolder and the item is a HomeJobItemBean; any other
     * pairing leaves the holder unchanged.
     */
    override fun onBindViewNormalHolder(
        items: List<IJobBaseBean>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val bean = items[position]
        if (holder is MyViewHolder && bean is HomeJobItemBean) {
            holder.onBind(bean,position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflate =
            inflater.inflate(R.layout.item_home_job_list_layout, parent, false)

        return MyViewHolder(inflate,pageType)
    }

    override fun getType(): String? {
        return "recall"
    }

    /**
     * Looks up the card's child views once at creation and loads the salary font from assets for
     * each holder, so onBind only sets text, visibility and listeners.
     */
    class MyViewHolder(itemView: View, val pageType: String): JobExposureViewHolder(itemView) {
        private val salaryView = itemView.findViewById<TextView>(R.id.salary_view)
        private val jobNameView = itemView.findViewById<TextView>(R.id.job_name_view)
        private val welfareLayout = itemView.findViewById<LinearLayout>(R.id.welfare_layout)
        private val jobInfoText = itemView.findViewById<TextView>(R.id.job_text)
        private val locationText = itemView.findViewById<TextView>(R.id.location_text)
        private val iconImage = itemView.findViewById<SimpleDraweeView>(R.id.job_hr_icon)
        private val hrName = itemView.findViewById<TextView>(R.id.job_hr_text)
        private val companyName = itemView.findViewById<TextView>(R.id.company_text)
        private val context = itemView.context
        private val type = Typeface.createFromAsset(context.assets, "font/don58-Medium1.49.ttf")

        init {
            salaryView.typeface = type
        }

        fun onBind(bean: HomeJobItemBean,position:Int) {
            salaryView.text = bean.salary
            jobNameView.text = bean.title
            companyName.text = bean.companyName
            locationText.text = bean.location
            locationText.visibility = if (bean.location.isNullOrEmpty()) View.GONE else View.VISIBLE
            hrName.visibility = if(bean.hrInfo == null) View.GONE else View.VISIBLE
            // Clears the avatar first because holders are reused; without this, a card whose HR
            // has no photo would show the previous card's image.
            iconImage.setImageURI(null as String?)
            bean.hrInfo?.let {
                var text = it.hrName
                text = if(it.hrLevel.isNullOrEmpty())text else "$text·${it.hrLevel}"
                hrName.text = text
                if(!it.hrPhoto.isNullOrEmpty()){
                    iconImage.setImageURI(it.hrPhoto)
                }
            }
            // Each requirement tag name, then the fresh-graduate value, is appended with a leading
            // "·", and the first character is then dropped, so names A and B with value C give
            // "A·B·C".
            val infoBuilder = StringBuilder()
            val jobTags = bean.requireTag;
            if (!jobTags.isNullOrEmpty()) {
                for (tag in jobTags) {
                    if (tag == null || tag.tagName.isNullOrEmpty()) continue
                    infoBuilder.append("·${tag.tagName}")
                }
            }
            if (!bean.acceptFreshGraduate.isNullOrEmpty()) {
                infoBuilder.append("·${bean.acceptFreshGraduate}")
            }
            var text = infoBuilder.toString()
            if (text.isNotEmpty()) {
                text = text.substring(1)
            }
            jobInfoText.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            jobInfoText.text = text
            // This visibility follows requireTag, but initWelfare sets it again right after from
            // attractTag, so the attract tags decide whether the row shows.
            welfareLayout.visibility = if (jobTags.isNullOrEmpty()) View.GONE else View.VISIBLE
            initWelfare(
                welfareLayout,
                bean.attractTag
            )
            // A new listener is set on every bind so the click uses the current bean; isFastClick
            // drops rapid repeat taps before routing and tracing.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AndroidUtil.isFastClick()) {
                        return
                    }
                    ZRouter.navigation(context, bean.action)
                    ActionTrace.Builder(PageInfo.get(context))
                        .with(
                            pageType,
                            "jobcard_click",
                            "click"
                        )
                        .tjfrom(bean.tjfrom)
                        .appendParam("info_id", bean.infoID).trace()
                }
            })
        }


        /**
         * 薪资文本从“元”起（无则整段）设为13dp字号
         */
        private fun getSalarySpannableStringBuilder(textView: TextView, salary: String?) {
            if (!salary.isNullOrEmpty()) {
                val span = AbsoluteSizeSpan(13, true)
                val sb = SpannableString(salary)
                val index = salary.indexOf("元")
                if (index > 0) {
                    sb.setSpan(span, index, salary.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                } else {
                    sb.setSpan(span, 0, salary.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                textView.text = sb
            } else {
                textView.text = salary
            }
        }

        /**
         * Passing tagList.size as the limit means there is no count cap; only the width budget
         * welfareMaxWidth limits how many tags appear.
         */
        private fun initWelfare(welfareLayout: LinearLayout, tagList: List<JobTagBean>?) {
            welfareLayout.removeAllViews()
            if (tagList.isNullOrEmpty()) {
                welfareLayout.visibility = View.GONE
                return
            }
            welfareLayout.visibility = View.VISIBLE
            dealWelfareAuto(context, welfareLayout, tagList, tagList.size,
                welfareMaxWidth);
        }
    }
}
