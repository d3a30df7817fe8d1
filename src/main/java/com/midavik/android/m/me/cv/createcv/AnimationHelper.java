/*
 * Builds horizontal slide animations for the create-resume pages. Each one moves a view by a whole
 * parent width, entering from or leaving toward the side that matches the direction of travel.
 */
package com.midavik.android.m.me.cv.createcv;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 创建简历各页的切换动画
 */
class AnimationHelper {
    private static final long DURATION = 300;
    private static final long DELAY = 100;
    private static final long SMALL_DURATION = 400;

    /**
     * @param in      入场（否则离场）
     * @param left    向左（下一页）；否则向右（上一页）
     * @param delay   稍晚开始（小标题和内容区跟在标题后）
     * @param small   小标题（走得慢一点）
     */
    static TranslateAnimation setAnimation(boolean in, boolean left, boolean delay, boolean small) {
        float from;
        float to;
        if (in) {
            // For entry, next-page (left) starts one parent width to the right (1f) and
            // previous-page starts one width to the left (-1f). Both end at 0. Exit mirrors this:
            // from 0 to -1f when going left.
            from = left ? 1f : -1f;
            to = 0f;
        } else {
            from = 0f;
            to = left ? -1f : 1f;
        }
        // X is measured relative to the parent, so 1f is a full parent width; Y stays at 0.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        // Subtitles take 400 ms, everything else 300 ms. A delayed view starts 100 ms later.
        animation.setDuration(small ? SMALL_DURATION : DURATION);
        animation.setStartOffset(delay ? DELAY : 0);
        // Only exit animations keep their end state, so a leaving view stays off-screen instead of
        // snapping back; an entering view ends at 0 anyway.
        animation.setFillAfter(!in);
        return animation;
    }
}
