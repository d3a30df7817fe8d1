/*
 * Fades a view out to alpha 0 and back to 1, each over 400 ms, with the fade-in scheduled on a
 * main-looper handler 400 ms after the latest collapsePromotion call. isAnimate and isHide track
 * four states: shown, fading out, hidden and fading in. When the delayed expand arrives during the
 * fade-out, it sets expandPending, and the fade-out's end listener starts the fade-in right away.
 * release removes the pending expand, clears the flag and cancels both animators.
 */
package com.midavik.android.m.c.home.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View

class MainTabAnimationHelper(private val view: View) {
    private var collapseAnimator: ObjectAnimator? = null
    private var expandAnimator: ObjectAnimator? = null
    private var isAnimate = false
    private var isHide = false
    private var expandPending = false
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val ANIM_DURATION = 400L
        const val REVERT_DURATION = 400L
    }

    private val showPromotionRunnable = Runnable {
        expandPromotion()
    }

    /**
     * 伸出动画
     */
    private fun expandPromotion() {
        if (isAnimate && !isHide) {
            // Collapse still running; fade in once it ends.
            expandPending = true
            return
        }
        // Covers a fade-in that is already running (isAnimate with isHide) and a view that is
        // already shown.
        if (isAnimate || !isHide) return
        isAnimate = true
        //渐显展开
        expandAnimator = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F)
        expandAnimator?.let {
            it.duration = ANIM_DURATION
            it.addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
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
     * 收回动画，收回后延时自动伸出
     */
    fun collapsePromotion() {
        handler.removeCallbacks(showPromotionRunnable)
        // A restarted delay replaces any earlier chained request; the new post decides when to
        // expand.
        expandPending = false
        // With calls at 0 and 300 ms, the fade-out runs 0–400 ms, the second call reposts to 700
        // ms, and the fade-in runs 700–1100 ms.
        handler.postDelayed(showPromotionRunnable, REVERT_DURATION)
        if (isAnimate || isHide) return
        isAnimate = true
        //渐隐收缩
        collapseAnimator = ObjectAnimator.ofFloat(view, "alpha", 1F, 0F)
        collapseAnimator?.let {
            it.duration = ANIM_DURATION
            it.addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    isAnimate = false
                    isHide = true
                    // Both constants are 400 ms, so a single call's expand lands about when the
                    // fade-out ends; this flag covers the case where it arrives first.
                    if (expandPending) {
                        expandPending = false
                        expandPromotion()
                    }
                }
            })
            it.start()
        }
    }

    fun release() {
        handler.removeCallbacks(showPromotionRunnable)
        expandPending = false
        collapseAnimator?.cancel()
        expandAnimator?.cancel()
    }
}
