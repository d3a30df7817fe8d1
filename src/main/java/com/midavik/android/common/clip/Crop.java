/*
 * Builds the intent that opens CropImageActivity. of stores the source as the intent data and the
 * output Uri under MediaStore.EXTRA_OUTPUT, asSquare adds a 1:1 ratio, and start sends the intent
 * for a result with REQUEST_CROP.
 */
package com.midavik.android.common.clip;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 启动裁剪页：Crop.of(源图, 输出).asSquare().start(activity, extras)，结果回到 REQUEST_CROP
 */
public class Crop {

    /**
     * Callers match the request code in onActivityResult against this value.
     */
    public static final int REQUEST_CROP = 6709;
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";

    private final Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop asSquare() {
        // With both keys set to 1, the crop screen's default box gets equal width and height.
        cropIntent.putExtra(EXTRA_ASPECT_X, 1);
        cropIntent.putExtra(EXTRA_ASPECT_Y, 1);
        return this;
    }

    /**
     * @param extras 原样带给裁剪页（如 clip_image_path、request_code、source）
     */
    public void start(Activity activity, Bundle extras) {
        cropIntent.setClass(activity, CropImageActivity.class);
        if (extras != null) {
            // putExtras merges, so any key in extras that matches a ratio key or EXTRA_OUTPUT
            // replaces the value set earlier.
            cropIntent.putExtras(extras);
        }
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }
}
