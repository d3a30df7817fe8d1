/*
 * Shows a full-screen popup that loads a remote image, sizes it to fit a bounded display box and
 * slides it in from the bottom. The constructor inflates the layout, stretches the window and sets
 * up the image loader and both click handlers. Callers then use showDialog, which skips invalid
 * configs. A tap on the image navigates to the jump URL and a tap on the close view just closes.
 * Both log a click trace with the pop id and type, then run the slide-out animation, whose end
 * hides the root and dismisses the dialog.
 */
package com.midavik.android.m.c.home.dialog

import android.app.Activity
import android.graphics.drawable.Animatable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.midavik.android.m.R
import com.midavik.android.m.c.home.beans.HomePopImageTypeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.dortefen.client_framework.base.RxDialog
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.hrg.platform.router.ZRouter
import com.dortefen.hrg.utils.ui.ScreenUtils
import kotlin.math.roundToInt

class HomeOperationPopDialog(private val activity: Activity, private val info: HomePopImageTypeConfig) : RxDialog(activity, R.style.CommonDialog) {
    private val rootView: FrameLayout
    private val cancelView: ImageView
    private val simpleDraweeView: SimpleDraweeView

    /**
     * Computed once from the screen size when the companion is first used. The box is 80dp
     * narrower than the screen and at most 840dp tall. maxWH is the box's width-to-height ratio,
     * and height puts the close button at 20% of screen height minus 34dp.
     */
    companion object {
        //图片显示区域的最大高度
        private val maxDisplayHeight = ScreenUtils.dp2px(840F)
        //图片显示区域的最大宽度
        private val maxDisplayWidth = ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(80F)

        //图片宽高比的判断阈值
        private val maxWH = maxDisplayWidth.toDouble() * 1.0 / maxDisplayHeight

        //关闭按钮的距离顶部高度
        val height = ScreenUtils.getHeightPixels() * 0.2 - ScreenUtils.dp2px(34F)
    }

    init {
        setContentView(R.layout.dialog_home_operation_pop_layout)
        rootView = findViewById(R.id.operation_pop_layout)
        cancelView = findViewById(R.id.close_view)
        simpleDraweeView = findViewById(R.id.operation_pop_image)
        setProperty()
        initData()
        setCanceledOnTouchOutside(false)
        // Returning true for the back key consumes it, so back never cancels the popup. Other keys
        // go to the normal dialog handling.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                true
            } else {
                onKeyDown(keyCode, event)
            }
        }
        cancelView.setOnClickListener {
            ActionTrace.Builder(PageInfo.get(activity))
                    .with("index", "tanchuang_operationpop_close", "click")
                    .appendParam("pop_id", info.popId.toString())
                    .appendParam("image_type", info.popType).trace()
            // The close button and the image share this exit path, so the slide-out always plays
            // before dismissal.
            closeDialog()
        }
    }

    //设置属性
    private fun setProperty() {
        // Window attributes are set to match parent in both directions so the layout covers the
        // screen. If there is no window, nothing is changed.
        val window = window
        if (window != null && window.attributes != null && window.windowManager != null) {
            val layoutParams = window.attributes
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
    }

    private fun initData() {
        (cancelView.layoutParams as FrameLayout.LayoutParams).topMargin = height.toInt()
        // Passing the old controller lets Fresco reuse it. The listener resizes the view once the
        // final image is known.
        simpleDraweeView.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.controller)
                .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                    override fun onFinalImageSet(
                            id: String?,
                            imageInfo: ImageInfo?,
                            animatable: Animatable?
                    ) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        // With no image info there is no size to fit, so the view keeps its layout
                        // size.
                        if (imageInfo == null) {
                            return
                        }
                        val imageWidth = imageInfo.width
                        val imageHeight = imageInfo.height
                        val ratio = imageWidth.toDouble() * 1.0 / imageHeight
                        val lp = simpleDraweeView.layoutParams
                        // Images narrower than the box ratio are fitted by height, wider ones by
                        // width. For example, take a 1000x2520 box (ratio about 0.397). A 300x1200
                        // image has ratio 0.25, so scale = 2520/1200 = 2.1, giving 630x2520. A
                        // 500x1000 image has ratio 0.5, so scale = 1000/500 = 2, giving 1000x2000.
                        val scale: Double = if (maxWH > ratio) {
                            maxDisplayHeight.toDouble() * 1.0 / imageHeight
                        } else {
                            maxDisplayWidth.toDouble() * 1.0 / imageWidth
                        }
                        lp.height = (imageHeight * scale).roundToInt()
                        lp.width = (imageWidth * scale).roundToInt()
                        simpleDraweeView.layoutParams = lp
                    }
                })
                .setUri(info.imageUrl).build()
        // Tapping the image logs a trace, routes to the configured jump URL, then closes.
        simpleDraweeView.setOnClickListener {
            ActionTrace.Builder(PageInfo.get(activity))
                    .with("index", "tanchuang_operationpop_click", "click")
                    .appendParam("pop_id", info.popId.toString())
                    .appendParam("image_type", info.popType).trace()
            ZRouter.navigation(activity, info.jumpUrl)
            closeDialog()
        }
    }

    /**
     * Shows nothing when the config is invalid. Otherwise the dialog is shown first so the root is
     * attached before it slides up from one own-height below to rest in 350ms.
     */
    fun showDialog() {
        if (!info.isValid()) {
            return
        }
        show()
        rootView.visibility = View.VISIBLE
        val translateAnimation = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = 350
        rootView.startAnimation(translateAnimation)
    }

    private fun closeDialog() {
        // Mirror of the entry animation: the root slides down by its own height. Dismissal waits
        // until the animation ends, so the exit stays visible.
        val exitAnim = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f)
        exitAnim.duration = 350
        exitAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                rootView.visibility = View.GONE
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        rootView.startAnimation(exitAnim)
    }
}
