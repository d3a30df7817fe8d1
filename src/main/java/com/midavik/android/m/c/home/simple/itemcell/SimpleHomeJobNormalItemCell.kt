/*
 * Binds job cards in a RecyclerView list and lays out each card's tag row so that it fits the
 * screen width. The adapter creates a MyViewHolder per row and routes each SimpleHomeJobVo item to
 * onBind. onBind fills the text fields and builds a dot-joined requirement line. It then hands
 * attractTag to initWelfare, which calls dealWelfareAuto to add icon or text tags until the width
 * budget runs out. Pixel sizes live in the companion object and are computed once from the screen
 * size, then shared by every holder.
 */
package com.midavik.android.m.c.home.simple.itemcell

import android.annotation.SuppressLint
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
import com.midavik.android.m.c.home.beans.JobTagBean
import com.midavik.android.m.c.home.beans.base.IJobBaseBean
import com.midavik.android.m.c.home.holder.JobExposureViewHolder
import com.midavik.android.m.c.home.itemcell.AbsAdapterDelegate
import com.midavik.android.m.c.home.simple.vo.SimpleHomeJobVo
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.dortefen.client_core.utils.AndroidUtil
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.platform.router.ZRouter
import com.dortefen.hrg.utils.ui.ScreenUtils

class SimpleHomeJobNormalItemCell(val adapter: CommonJobListAdapter, val pageType : String) : AbsAdapterDelegate(adapter) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_simple_home_job_list_layout, parent, false)
        return MyViewHolder(view, pageType)
    }

    override fun onBindViewNormalHolder(items: List<IJobBaseBean>,
                                        position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position]
        // Items of any other bean type, or holders of another class, are skipped without binding,
        // so the row keeps whatever it last showed.
        if (holder is MyViewHolder && item is SimpleHomeJobVo) {
            holder.onBind(item, position)
        }
    }

    override fun getType(): String {
        return "recall"
    }

    class MyViewHolder(itemView: View, pageType : String) : JobExposureViewHolder(itemView) {
        private val salaryView = itemView.findViewById<TextView>(R.id.salary_view)
        private val jobNameView = itemView.findViewById<TextView>(R.id.job_name_view)
        private val welfareLayout = itemView.findViewById<LinearLayout>(R.id.welfare_layout)
        private val jobInfoText = itemView.findViewById<TextView>(R.id.job_text)
        private val locationText = itemView.findViewById<TextView>(R.id.location_text)
        private val iconImage = itemView.findViewById<SimpleDraweeView>(R.id.job_hr_icon)
        private val hrName = itemView.findViewById<TextView>(R.id.job_hr_text)
        private val companyName = itemView.findViewById<TextView>(R.id.company_text)
        private val context = itemView.context
        /**
         * The typeface is loaded from assets each time a holder is created and is applied only to
         * the salary text in init.
         */
        private val type = Typeface.createFromAsset(context.assets, "font/don58-Medium1.49.ttf")
        val pageType : String = pageType

        init {
            salaryView.typeface = type
        }

        @SuppressLint("SetTextI18n")
        fun onBind(bean: SimpleHomeJobVo, position: Int) {
            salaryView.text = bean.salary
            jobNameView.text = bean.title
            companyName.text = bean.companyName
            locationText.text = bean.location
            locationText.visibility = if (bean.location.isNullOrEmpty()) View.GONE else View.VISIBLE
            this.hrName.visibility = if (bean.hrInfo == null) View.GONE else View.VISIBLE
            // Clearing the image first stops a recycled row from keeping the previous item's HR
            // photo when the new item has no photo or no hrInfo.
            iconImage.setImageURI(null as String?)
            bean.hrInfo?.let {
                // With name "A" and level "B" this shows "A·B". With no level it shows just "A".
                val tempName = if (it.hrLevel.isNullOrEmpty()) it.hrName else it.hrName + "·" + it.hrLevel
                this.hrName.text = tempName
                if (!it.hrPhoto.isNullOrEmpty()) {
                    iconImage.setImageURI(it.hrPhoto)
                }
            }
            // Each part is appended with a leading "·" and the first dot is removed afterwards.
            // For example, tags ["X", null, "Y"] plus graduate text "Z" build "·X·Y·Z", which
            // becomes "X·Y·Z". Null tags and empty names add nothing.
            val stringBuilder = StringBuilder()

            val originalTag = bean.requireTag

            if (!originalTag.isNullOrEmpty()) {
                originalTag.forEach {
                    if (it != null) {
                        if (!it.tagName.isNullOrEmpty()) {
                            stringBuilder.append("·" + it.tagName)
                        }
                    }
                }
            }

            if (!bean.acceptFreshGraduate.isNullOrEmpty()) {
                stringBuilder.append("·" + bean.acceptFreshGraduate)
            }

            var showText = stringBuilder.toString()
            if (showText.isNotEmpty()) {
                showText = showText.substring(1, showText.length)
            }
            jobInfoText.visibility = if (showText.isEmpty()) View.GONE else View.VISIBLE
            jobInfoText.text = showText
            // This visibility is based on requireTag, but initWelfare on the next line sets the
            // final visibility from attractTag.
            welfareLayout.visibility = if (originalTag.isNullOrEmpty()) View.GONE else View.VISIBLE
            initWelfare(welfareLayout, bean.attractTag)
            itemView.setOnClickListener {
                // Taps that isFastClick reports as too quick are dropped before navigation and
                // tracing.
                if (AndroidUtil.isFastClick()) {
                    return@setOnClickListener
                }
                ZRouter.navigation(context, bean.action)

                ActionTrace.Builder(PageInfo.get(context))
                    .with("visitor_index", "jobcard_click", "click")
                    .trace()
            }

        }

        /**
         * Applies a 13dp size span from the first "元" to the end of the string. For "8-10元/月" the
         * span covers index 4 to 7. If "元" is missing or is the first character, the whole string
         * is sized. A null or empty salary is set as plain text.
         */
        private fun getSalarySpannableStringBuilder(textView: TextView, salary: String?) {
            if (!salary.isNullOrEmpty()) {
                val absoluteSizeSpan = AbsoluteSizeSpan(13, true)
                val spannableString = SpannableString(salary)
                val index = salary.indexOf("元")
                if(index > 0){
                    spannableString.setSpan(absoluteSizeSpan, index, salary.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                } else {
                    spannableString.setSpan(absoluteSizeSpan, 0, salary.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                textView.text = spannableString
            } else {
                textView.text = salary
            }
        }

        /**
         * Passes the full list size as limitCount, so every tag is considered and only the
         * available width limits how many are shown.
         */
        private fun initWelfare(welfareLayout: LinearLayout, tagList: List<JobTagBean>?) {

            welfareLayout.removeAllViews()
            if (tagList.isNullOrEmpty()) {
                welfareLayout.visibility = View.GONE
                return
            }
            welfareLayout.visibility = View.VISIBLE

            dealWelfareAuto(
                context,
                welfareLayout,
                tagList,
                tagList.size,
                welfareMaxWidth
            )
        }
    }

    companion object {
        /**
         * Values are in pixels. The maximum row width is the screen width minus 60dp.
         */
        private val welfareMaxWidth = ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(60F)
        private val welfareLeftMargin = ScreenUtils.dp2px(6F)
        private val welfareHeight = ScreenUtils.dp2px(17F)
        private const val welfareTextSize = 12F
        private val welfareTextLeftAndRightPadding = ScreenUtils.dp2px(5F)
        private val welfareTextTopAndBottomPadding = ScreenUtils.dp2px(2F)



        /**
         * Adds icon or text tags to the layout until the available width is used up.
         */
        fun dealWelfareAuto(
            context: Context,
            llWelfare: LinearLayout,
            tags: List<JobTagBean?>,
            limitCount: Int,
            llWelfareWidth: Int
        ) {
            // Any views left from a previous bind are removed, so a recycled layout is rebuilt
            // from scratch.
            llWelfare.removeAllViews()
            if (tags.isEmpty()) {
                return
            }

            var totalWidth = llWelfareWidth
            val tagsCount = tags.size.coerceAtMost(limitCount)

            for (index in 0 until tagsCount) {
                val tag = tags[index]
                // A tag is skipped when it has neither a name nor an icon URL. A skipped tag takes
                // no width.
                if (tag?.tagName.isNullOrEmpty() && (tag?.icon == null || tag.icon?.url.isNullOrEmpty())) {
                    continue
                }

                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER

                // The margin depends on the list index, not on how many views were added. If the
                // first tag is skipped, the next tag that is drawn still gets a left margin and is
                // charged for it.
                if (index != 0) {
                    layoutParams.setMargins(welfareLeftMargin, 0, 0, 0)
                }

                val icon = tag?.icon

                if (icon != null && !icon.url.isNullOrEmpty()) {
                    // The icon width is estimated as scale × welfareHeight, plus the margin for
                    // any tag after index 0. For example, at 3x density the height is 51px, so
                    // scale 2.0 costs 102px, or 120px with the 18px margin.
                    val singleTagWidth = (icon.scale * welfareHeight + if (index == 0) 0 else welfareLeftMargin).toInt()
                    if (totalWidth >= singleTagWidth) {
                        llWelfare.addView(getSimpleDraweeView(context, layoutParams, icon.scale, icon.url, welfareHeight))
                        totalWidth -= singleTagWidth
                    } else {
                        // The loop stops at the first tag that doesn't fit. Later tags are not
                        // tried, even if they are narrower.
                        return
                    }
                } else {
                    layoutParams.height = welfareHeight

                    // A null result, for a name that is empty or longer than 11 characters, is
                    // skipped without using width.
                    getNormalLabelView(context, tag?.tagName, layoutParams, welfareTextLeftAndRightPadding, welfareTextLeftAndRightPadding)?.let {
                        it.gravity = Gravity.CENTER
                        // The width is the measured text width plus padding on both sides, plus
                        // the margin for non-first tags. It is converted with toInt when
                        // subtracted from the budget.
                        val singleTagWidth = (it.paint.measureText(tag?.tagName) + welfareTextLeftAndRightPadding * 2
                                + (if (index == 0) 0 else welfareLeftMargin))
                        if (totalWidth >= singleTagWidth) {
                            totalWidth -= singleTagWidth.toInt()
                            llWelfare.addView(it)
                        } else {
                            return
                        }
                    }
                }
            }
        }

        /**
         * The final size is set only after the image loads, in onFinalImageSet. Until then the
         * view uses the caller's layout params.
         */
        private fun getSimpleDraweeView(context: Context, layoutParams: LinearLayout.LayoutParams, scale : Double, url : String, height : Int):

                SimpleDraweeView {
            val draweeView = SimpleDraweeView(context)
            draweeView.hierarchy?.actualImageScaleType = ScalingUtils.ScaleType.FIT_XY
            val controllerBuilder = Fresco.newDraweeControllerBuilder()
            controllerBuilder.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // A positive scale gives height × scale. Otherwise the loaded image's aspect
                    // ratio is used; for example, height 51 with a 200×100 image gives width 102.
                    val width : Int = if (scale > 0) {
                        (height * scale).toInt()
                    } else {
                        (height.toDouble() * imageInfo!!.width / imageInfo.height).toInt()
                    }
                    layoutParams.width = width
                    layoutParams.height = height
                    draweeView.layoutParams = layoutParams
                }
            })

            draweeView.controller = (controllerBuilder.setUri(url).build())
            return draweeView
        }

        private fun getNormalLabelView(context: Context, tag: String?, layoutParams: LinearLayout.LayoutParams, leftPadding : Int, rightPadding : Int): TextView? {

            // Names that are empty or longer than 11 characters get no view, and the caller then
            // leaves the tag out.
            if (TextUtils.isEmpty(tag) || (tag?.length ?: 0) > 11) {
                return null
            }

            val tagView = TextView(context)
            // The shared layoutParams already carry the fixed welfareHeight and the gravity and
            // margin set by dealWelfareAuto.
            tagView.layoutParams = layoutParams
            tagView.isSingleLine = true
            tagView.setPadding(leftPadding, 0, rightPadding, 0)
            tagView.gravity = Gravity.CENTER
            tagView.setBackgroundResource(R.drawable.bg_corner_f4f4f4_19)
            tagView.setTextColor(Color.parseColor("#333333"))
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, welfareTextSize)
            tagView.text = tag

            return tagView
        }
    }
}
