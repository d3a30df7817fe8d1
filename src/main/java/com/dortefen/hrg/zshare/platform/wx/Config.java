/*
 * Builds the external storage directory and the file name used for images shared to WeChat,
 * computed once at class load.
 */
package com.dortefen.hrg.zshare.platform.wx;

import android.os.Environment;

public class Config {

    public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String WX_SHARE_DIR = FILE_ROOT + "/GanJiJob/WXShareImages/";
    public static final String WX_SHARE_NAME = "wx.png";
}
