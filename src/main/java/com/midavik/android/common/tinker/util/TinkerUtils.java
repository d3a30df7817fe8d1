/*
 * Checks a downloaded patch file by hashing it with MD5 and comparing the hex digest with the
 * expected value.
 */
package com.midavik.android.common.tinker.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 补丁文件工具
 */
public class TinkerUtils {

    /**
     * 文件存在且 md5 与下发的一致（不区分大小写）
     */
    public static boolean isPatchOk(String path, String md5) {
        File file = new File(path);
        // A missing file or a null expected md5 fails at once, without reading anything.
        if (!file.exists() || md5 == null) {
            return false;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                // Reads in 8 KB chunks, so a large patch is hashed without loading the whole file.
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    digest.update(buf, 0, len);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, giving 32 characters.
                // equalsIgnoreCase lets an uppercase expected value match.
                sb.append(String.format("%02x", b));
            }
            return md5.equalsIgnoreCase(sb.toString());
        } catch (Exception e) {
            return false;
        }
    }
}
