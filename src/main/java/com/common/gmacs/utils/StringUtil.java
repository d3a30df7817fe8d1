/*
 * Small string helpers: null to empty, a digits-only pattern for xids, the device's first
 * non-loopback IPv4 address, and an MD5 hex digest.
 */
package com.common.gmacs.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * 关系链ID：纯数字
     */
    private static final Pattern X_ID_PATTERN = Pattern.compile("^\\d+$");

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static Pattern getsXIdPattern() {
        return X_ID_PATTERN;
    }

    /**
     * 第一个非回环的IPv4地址，没有时返回空串。
     */
    public static String getIpAddressString() {
        // Any exception during the scan is logged and the empty string is returned.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A raw address of 4 bytes is IPv4. Interfaces and addresses are tried in the
                    // order the system lists them.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            GLog.d("getIpAddressString", e);
        }
        return "";
    }

    /**
     * 字符串的MD5（小写十六进制），用作缓存文件名。
     */
    public static String md5(String s) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(nullToEmpty(s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte unsigned with two digits, so -1 gives "ff" and 10 gives
                // "0a". The 16-byte digest therefore yields 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the result is the decimal hashCode instead. It may
            // be negative and is not hex.
            return String.valueOf(nullToEmpty(s).hashCode());
        }
    }
}
