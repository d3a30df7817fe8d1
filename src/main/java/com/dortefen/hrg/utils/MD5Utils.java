/*
 * Computes MD5 digests of strings and files as lowercase hex. Failures are reported as "" for
 * strings and null for files.
 */
package com.dortefen.hrg.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * Hashes the string's bytes in the platform default charset. The 16 digest bytes become 32 hex
     * characters.
     */
    public static String Md5(String sourceStr) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceStr.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so negatives get 256 added to reach 0–255. Values below
                // 16 get a leading "0" to keep two characters per byte.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A start of 16 returns the middle 16 hex characters (indices 8 to 23) of the 32-character
     * digest; any other value returns the full digest.
     */
    public static String Md5(String sourceStr, int start) {
        String md5 = Md5(sourceStr);
        if (start == 16) {
            return md5.substring(8, 24);
        }
        return md5;
    }

    public static String getFileMD5(final String path) {
        if (TextUtils.isEmpty(path))
            return "";
        else
            return getFileMD5(new File(path));
    }

    /**
     * 计算文件md5
     */
    public static String getFileMD5(File file) {
        // Returns null for a missing path, a directory, or any error while reading. The digest is
        // fed in chunks of up to 1024 bytes.
        if (!file.exists()) {
            Log.e("", "getFileMD5: " + file.getAbsolutePath() + " is not exists.");
            return null;
        }

        if (!file.isFile()) {
            Log.e("", "getFileMD5: " + file.getAbsolutePath() + " is not File.");
            return null;
        }

        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }

        return bytesToHexString(digest.digest());
    }

    /**
     * 字节数组转化为十六进制字符串
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes != null) {
            StringBuffer stringBuffer = new StringBuffer();
            String temp = null;
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns a signed byte into 0–255 before formatting, and a
                // single-digit result is padded with "0".
                temp = Integer.toHexString(bytes[i] & 0xFF);
                if (temp.length() < 2) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(temp);
            }
            return stringBuffer.toString();
        } else
            return null;
    }
}
