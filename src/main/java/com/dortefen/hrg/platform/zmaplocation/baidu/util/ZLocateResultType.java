/*
 * Declares location result codes and converts a Baidu result code into this layer's result code.
 * Each case assigns the numeric value of its own constant, so the method returns every input
 * unchanged. Z_TYPE_OUT_OF_TIME (-1) has no case in the switch but still comes back as -1 through
 * the seeded default.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu.util;

public class ZLocateResultType {

    /**
     * This is the only negative code and the only constant with no case below; it passes through
     * because the result starts out equal to the input.
     */
    public static final int Z_TYPE_OUT_OF_TIME = -1;
    public static final int Z_TYPE_GPS_LOCATION = 61;          // GPS定位结果，GPS定位成功
    public static final int Z_TYPE_NET_WORK_LOCATION = 161;    // 网络定位结果，网络定位成功
    public static final int Z_TYPE_OFFLINE_LOCATION = 66;      // 离线定位结果，通过requestOfflineLocaiton调用时对应的定位结果
    public static final int Z_TYPE_CACHE_LOCATION = 65;        // 缓存定位结果，返回一段时间前设备在后台最后一次成功定位的结果
    public static final int Z_TYPE_CRITERIA_EXCEPTION = 62;    // 当前返回定位结果的时候，依据设置的定位条件没有找到合适的定位手段
    public static final int Z_TYPE_NET_WORK_EXCEPTION = 63;    // 网络连接失败时，查找本地缓存位置时对应的返回结果
    public static final int Z_TYPE_OFFLINE_LOCATION_FAIL = 67; // 离线定位失败
    public static final int Z_TYPE_OFFLINE_LOCATION_NETWORK_FAIL = 68; // 返回值表示当前手机没有插入SIM卡、未开启WIFI模块或未开启GPS开关，无法进行离线定位
    public static final int Z_TYPE_SERVER_ERROR = 167;         // 服务端定位失败
    public static final int Z_TYPE_SERVER_DECRYPT_ERROR = 162; // 服务端解密key失败
    public static final int Z_TYPE_SERVER_CHECK_KEY_ERROR = 505; // 校验key失败

    // 百度的定位结果码转成Z的结果码
    public static int getLocationTypeByBaiDuLocation(int baiduLocationType) {
        // Starting from the input lets unlisted codes pass straight through without a default
        // branch. For example, 999 returns 999.
        int locationType = baiduLocationType;
        switch (baiduLocationType) {

            // Case labels use the constants while the assignments use literals, and the two must
            // stay equal. For example, 61 maps to 61 and 505 maps to 505; editing only one side
            // would silently change what callers receive.
            case Z_TYPE_GPS_LOCATION:
                locationType = 61;
                break;

            case Z_TYPE_CRITERIA_EXCEPTION:
                locationType = 62;
                break;

            case Z_TYPE_NET_WORK_EXCEPTION:
                locationType = 63;
                break;

            case Z_TYPE_NET_WORK_LOCATION:
                locationType = 161;
                break;

            case Z_TYPE_SERVER_DECRYPT_ERROR:
                locationType = 162;
                break;

            case Z_TYPE_SERVER_ERROR:
                locationType = 167;
                break;

            case Z_TYPE_CACHE_LOCATION:
                locationType = 65;
                break;

            case Z_TYPE_OFFLINE_LOCATION:
                locationType = 66;
                break;

            case Z_TYPE_OFFLINE_LOCATION_FAIL:
                locationType = 67;
                break;

            case Z_TYPE_OFFLINE_LOCATION_NETWORK_FAIL:
                locationType = 68;
                break;

            case Z_TYPE_SERVER_CHECK_KEY_ERROR:
                locationType = 505;
                break;
        }

        // Callers get either the input itself or the literal of the matching case, which here is
        // always the same number.
        return locationType;
    }
}
