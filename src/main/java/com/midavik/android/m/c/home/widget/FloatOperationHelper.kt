/*
 * Slides a Fresco image sideways by the given offset while dimming it to half alpha, then slides
 * it back once collapse requests stop. Each collapsePromotion call replaces the pending expand on
 * a main-looper handler, so the image returns 600 ms after the latest call. isAnimate and isHide
 * keep the two animations apart: collapse starts only from the shown idle state and expand only
 * from the hidden one, and an expand that arrives mid-animation is reposted. release drops the
 * pending expand and cancels both animators.
 */
package com.midavik.android.m.c.home.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView

class FloatOperationHelper(private val image: SimpleDraweeView, private val translationX: Float) {
    private var collapseAnimator: ObjectAnimator? = null
    private var expandAnimator: ObjectAnimator? = null
    /**
     * True from an animator's start until its end listener runs; isHide turns true when a collapse
     * ends and false when an expand ends.
     */
    private var isAnimate = false
    private var isHide = false
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val ANIM_DURATION = 600L
    }

    fun loadImage(url: String?) {
        // A null or empty url hides the view and leaves its current controller as it was;
        // otherwise animated images play automatically once loaded.
        image.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (url.isNullOrEmpty()) return
        val controller: DraweeController = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(url))
            .setAutoPlayAnimations(true)
            .build()
        image.controller = controller
    }

    private val showPromotionRunnable = Runnable {
        expandPromotion()
    }

    /**
     * 促销模块伸出动画
     */
    private fun expandPromotion() {
        // Expands only from the fully collapsed, idle state; while an animation runs, tries again later.
        if (isAnimate) {
            handler.postDelayed(showPromotionRunnable, ANIM_DURATION)
            return
        }
        // The image is already shown, so there is nothing to expand.
        if (!isHide) return
        isAnimate = true
        //展开（直接展开，像素距离根据实际情况改变即可）
        expandAnimator = ObjectAnimator.ofFloat(image, "translationX", translationX, 0F)
        expandAnimator?.let {
            it.duration = ANIM_DURATION
            it.addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    //渐显动画
                    val alphaAnimation: ObjectAnimator = ObjectAnimator.ofFloat(image, "alpha", 0.5f, 1f);
                    alphaAnimation.duration = 100;
                    alphaAnimation.interpolator = LinearInterpolator();
                    alphaAnimation.start();
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    isAnimate = false
                    isHide = false
                }
            })
            it.start()
        }
    }

    /**
     * 促销模块收回动画
     */
    fun collapsePromotion() {
        // Removing first keeps one pending expand, and the post runs before the guard, so calls
        // during an animation or while hidden still push the return back by 600 ms.
        handler.removeCallbacks(showPromotionRunnable)
        handler.postDelayed(showPromotionRunnable, ANIM_DURATION)
        if (isAnimate || isHide) return
        isAnimate = true
        //收缩（直接收缩，像素距离根据实际情况改变即可）
        collapseAnimator = ObjectAnimator.ofFloat(image, "translationX", 0F, translationX)
        collapseAnimator?.let {
            it.duration = ANIM_DURATION
            it.addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    //渐隐动画
                    val alphaAnimation: ObjectAnimator = ObjectAnimator.ofFloat(image, "alpha", 1f, 0.5f);
                    // Dims to half alpha in 10 ms, while the slide out takes 600 ms.
                    alphaAnimation.duration = 10;
                    alphaAnimation.interpolator = LinearInterpolator();
                    alphaAnimation.start();
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    isAnimate = false
                    isHide = true
                }
            })
            it.start()
        }
    }

    fun release() {
        handler.removeCallbacks(showPromotionRunnable)
        expandAnimator?.cancel()
        collapseAnimator?.cancel()
    }

}
