/*
 * Resolves a path in a folder named by ChannelManager.appName inside the public Pictures
 * directory. Neither the folder nor the file is created on disk.
 */
package com.common.gmacs.utils;

import android.os.Environment;

import com.common.gmacs.core.ChannelManager;

import java.io.File;

/**
 * SDK 保存文件的位置。
 */
public class FileUtil {
    /**
     * 公共图片目录下、以应用名命名的目录中的文件。
     */
    public static File getSaveFile(String relativePath) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ChannelManager.appName);
        return new File(dir, relativePath);
    }
}
