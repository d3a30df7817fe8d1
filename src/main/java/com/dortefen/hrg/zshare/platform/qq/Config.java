/*
 * Holds the external-storage locations for QQ share images: the storage root, the folder share
 * images are written to, and the default image file name.
 */
package com.dortefen.hrg.zshare.platform.qq;

import android.os.Environment;

public class Config {

    public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String QQ_SHARE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GanJiJob/QQShareImages/";
    public static final String QQ_SHARE_NAME = "qq.png";

}
