/*
 * Maps a size code to a Fresco ResizeOptions: 1 gives 200x150, 2 gives 360x300 and 3 gives
 * 720x600, and any other code throws IllegalArgumentException.
 */
package com.midavik.android.m.common.view.bigimage.utils;

import com.facebook.imagepipeline.common.ResizeOptions;

public class WubaResizeOptionsUtil {
    /**
     * 根据不同type获取不同的ResizeOptions
     * @param resizeOptionsType 指定的图片大小规格
     * @return ResizeOptions
     */
    public static ResizeOptions getNewResizeOptionsByType(int resizeOptionsType) {
        int width = 0;
        int height = 0;
        switch (resizeOptionsType) {
            case 1:
                width = 200;
                height = 150;
                break;
            case 2:
                width = 360;
                height = 300;
                break;
            case 3:
                width = 720;
                height = 600;
                break;
            default:
                // Codes 1 to 3 are handled above, so this call always throws here and the
                // zero-size ResizeOptions is never returned.
                checkResizeOptionsType(resizeOptionsType);
        }

        return new ResizeOptions(width,height);
    }

    /**
     * Returns silently for 1, 2 or 3 and throws otherwise, so callers can validate a code before
     * use.
     */
    public static void checkResizeOptionsType(int resizeOptionsType) {
        if(resizeOptionsType == 1 ||
                resizeOptionsType == 2 ||
                resizeOptionsType == 3){
            return;
        }
        throw new IllegalArgumentException("resizeOptionsType is illegal,cause:This resizeOptionsType not supported");
    }

}
