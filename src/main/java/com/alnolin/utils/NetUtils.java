/*
 * Names the active network connection, returning an empty string rather than null when none is
 * available.
 */
package com.alnolin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关工具类
 */
public final class NetUtils {
    /**
     * 获取当前的网络类型
     * 
     * @param context
     * @return 网络类型，不可用时返回空字符串
     */
    public static final String getNetworkType(Context context) {
    	String networkType = null;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// For Wi-Fi this gives the type name, e.g. "WIFI".
			if (ni != null && ni.isAvailable()) {
				networkType = ni.getTypeName();
				// Mobile connections report their extra info string instead, or "MOBILE#[]" when
				// that is null.
				if ("MOBILE".equalsIgnoreCase(networkType)) {
					String extraInfo = ni.getExtraInfo();
					if (extraInfo != null) {
						networkType = extraInfo;
					} else {
						networkType = networkType + "#[]";
					}
				}
			}

		} catch (Exception e) {
			// Any failure, such as a missing network-state permission, yields the empty result.
			networkType = null;
			Logger.error("NetUtils", "getNetType", e);
		}
		Logger.debug("NetUtils", "networkType:" + networkType);
		return networkType == null ? "" : networkType;
    }
}
