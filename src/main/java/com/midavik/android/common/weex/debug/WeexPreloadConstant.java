/*
 * Holds a fixed list of nine remote PNG icon URLs under one theme path, kept as a public static
 * array.
 */
package com.midavik.android.common.weex.debug;

public class WeexPreloadConstant {
    /**
     * Entries keep their declaration order, and the trailing comma adds no element.
     */
    public static String[] urls = {
            "https://cdn.example/themes/app/resumePointsIcon/ic_coin_add@3x.png",
            "https://cdn.example/themes/app/resumePointsIcon/ic_coin_agree@3x.png",
            "https://cdn.example/themes/app/resumePointsIcon/ic_coin_communicate@3x.png",
            "https://cdn.example/themes/app/resumePointsIcon/ic_coin_finish@3x.png",
            "https://cdn.example/themes/app/resumePointsIcon/ic_coin_new@3x.png",
            "https://cdn.example/themes/app/resumePointsIcon/ic_coin_receive@3x.png",
            "https://cdn.example/themes/app/resumePointsIcon/ic_coin_receive_1.png",
            "https://cdn.example/themes/app/resumePointsIcon/ic_coin_share@3x.png",
            "https://cdn.example/themes/app/resumePointsIcon/ic_coin_deal@3x.png",
    };
}
