/*
 * Configures Universal Image Loader once with AuthImageDownloader and builds DisplayImageOptions
 * presets. Every preset starts from the same builder: it sets the loading, empty-uri and failure
 * placeholders and decodes as RGB_565. Each preset then adds caching and an optional circle or
 * rounded-corner displayer.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.midavik.android.common.http.httpsimage.AuthImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片加载配置
 */
public class BitmapUtil {

    /**
     * 初始化 ImageLoader（https 图片走 AuthImageDownloader）
     */
    public static void initImageConfig(Context context) {
        // Returns early when the loader is already initialised, so repeated calls keep the first
        // configuration instead of replacing it.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .imageDownloader(new AuthImageDownloader(context))
                .defaultDisplayImageOptions(buildDisplayImageOptions(0, 0, 0))
                .build();
        ImageLoader.getInstance().init(config);
    }

    private static DisplayImageOptions.Builder builder(int loadingRes, int emptyRes, int failRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions buildDisplayImageOptions(int loadingRes, int emptyRes, int failRes) {
        return builder(loadingRes, emptyRes, failRes).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * 不缓存（如图片验证码）
     */
    public static DisplayImageOptions buildDisplayImageOptionsWithNoCache(int loadingRes, int emptyRes, int failRes) {
        // Neither the memory cache nor the disk cache is used, so each display fetches the image
        // again.
        return builder(loadingRes, emptyRes, failRes).cacheInMemory(false).cacheOnDisk(false).build();
    }

    /**
     * 圆形头像
     */
    public static DisplayImageOptions buildDisplayImageOptionsWithRound(int loadingRes, int emptyRes, int failRes) {
        // CircleBitmapDisplayer crops the bitmap to a circle when it is shown.
        return builder(loadingRes, emptyRes, failRes).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer()).build();
    }

    public static DisplayImageOptions buildDisplayImageOptionsWithRound() {
        return buildDisplayImageOptionsWithRound(0, 0, 0);
    }

    /**
     * 圆角图片（圆角半径，像素）
     */
    public static DisplayImageOptions buildDisplayImageOptionsWithRound(int cornerRadiusPixels) {
        // Placeholders are fixed at 0 here; only the corner radius, in pixels, varies.
        return builder(0, 0, 0).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels)).build();
    }

    /**
     * 以当前时间命名的拍照文件名
     */
    public static String getFileNameByTime() {
        // The quoted 'IMG' is literal text, so names take the form IMG_yyyyMMdd_HHmmss.jpg. Two
        // calls within the same second return the same name.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }
}
