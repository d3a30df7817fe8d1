/*
 * Holds one home pop-up built from an image asset, its link, an id and a display window; getType
 * hands back popType so list code can tell pop-up kinds apart, and isValid gates display.
 */
package com.midavik.android.m.c.home.beans;

import android.text.TextUtils;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;

public class HomePopImageTypeConfig implements IJobBaseBean {
    private static final long serialVersionUID = -4589394553749486225L;

    @Override
    public String getType() {
        return popType;
    }

    public interface Type {
        String TYPE_IMAGE = "image";        // 图片形式
        String TYPE_LOTTIE = "lottie";      // Lottie 形式
    }

    /**
     * 图标
     */
    public String imageUrl;
    public String imageType;
    /**
     * 弹框点击跳转
     */
    public String jumpUrl;

    public int popId;
    public String popType;

    /**
     * 弹窗展示的开始时间
     */
    public long startTime;
    /**
     * 弹窗展示的结束时间
     */
    public long endTime;


    public boolean isValid() {
        long now = System.currentTimeMillis();
        // Passes only when jumpUrl, imageUrl and imageType are all non-empty and now lies in the
        // inclusive range startTime to endTime, in epoch milliseconds; with startTime 1000 and
        // endTime 2000, now 2000 passes and now 2001 fails.
        return !TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(imageType) && startTime <= now && endTime >= now;

    }

}
