package com.midavik.android.m.me.cv.createcv;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 创建简历各页的切换动画
 */
class AnimationHelper {
    private static final long DURATION = 300;
    private static final long DELAY = 100;

    /**
     * @param in      入场（否则离场）
     * @param left    向左（下一页）；否则向右（上一页）
     * @param delay   稍晚开始（小标题和内容区跟在标题后）
     * @param fade    同时淡入淡出
     */
    static Animation setAnimation(boolean in, boolean left, boolean delay, boolean fade) {
        float from;
        float to;
        if (in) {
            from = left ? 1f : -1f;
            to = 0f;
        } else {
            from = 0f;
            to = left ? -1f : 1f;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        if (fade) {
            set.addAnimation(in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
        }
        set.setDuration(DURATION);
        set.setStartOffset(delay ? DELAY : 0);
        set.setFillAfter(!in);
        return set;
    }
}
