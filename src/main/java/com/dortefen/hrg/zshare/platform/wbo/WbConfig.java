/*
 * Holds the file name and the external-storage directory where images for Weibo sharing are
 * written.
 */
package com.dortefen.hrg.zshare.platform.wbo;

import android.os.Environment;

/**
 * 微博记录的常量
 */

public class WbConfig {

    public static final String WB_SHARE_NAME = "wb.png";

    /**
     * 分享文件的路径
     */
    public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String WB_SHARE_DIR = FILE_ROOT +"/GanJiJob/WBShareImages/";


}
