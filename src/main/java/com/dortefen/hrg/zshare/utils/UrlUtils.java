package com.dortefen.hrg.zshare.utils;

import android.text.TextUtils;

/**
 * 分享图片地址的类型
 */
public class UrlUtils {

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 资源图片：地址是数字资源id
     */
    public static boolean isResUrl(String url) {
        return !TextUtils.isEmpty(url) && TextUtils.isDigitsOnly(url);
    }
}
