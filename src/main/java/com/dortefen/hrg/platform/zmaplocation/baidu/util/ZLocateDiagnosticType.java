/*
 * Defines diagnostic codes 1 through 9 and converts a Baidu diagnostic code into the code used by
 * this layer. Each constant's value equals the value its case assigns, so the conversion is an
 * identity mapping. Every input, whether listed or not, comes back unchanged.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu.util;

public class ZLocateDiagnosticType {

    public static final int FAIL_BY_NETWORK_SUCCESS_BUT_NO_GPS_1 = 1;
    public static final int FAIL_BY_NETWORK_SUCCESS_BUT_NO_WIFI_2 = 2;
    public static final int FAIL_BY_OFFLINE_LOCATION_FAIL_3 = 3;
    public static final int FAIL_BY_NO_EFFECTIVE_LOCATION_ACCORDANCE_4 = 4;
    public static final int FAIL_BY_NO_NETWORK_5 = 5;
    public static final int FAIL_BY_NO_SIM_OR_WIFI_6 = 6;
    public static final int FAIL_BY_FLIGHT_MODE_7 = 7;
    public static final int FAIL_BY_NO_LOCATION_PERMISSION_OR_SWITCH_8 = 8;
    public static final int NO_EFFECTIVE_LOCATION_ACCORDANCE_9 = 9;

    // 百度的定位诊断类型转成Z定位诊断类型
    public static int getDiagnosticType(int baiduDiagnosticType) {
        // Seeding the result with the input means a code outside 1 to 9, such as 0 or 12, matches
        // no case and is returned as it came in.
        int locationDiagnosticType = baiduDiagnosticType;
        // Each case assigns the value of its own label. For example, input 5 matches
        // FAIL_BY_NO_NETWORK_5 and yields 5. Changing a constant without changing its literal, or
        // the reverse, would make this mapping stop being an identity.
        switch (baiduDiagnosticType) {

            case FAIL_BY_NETWORK_SUCCESS_BUT_NO_GPS_1:
                locationDiagnosticType = 1;
                break;

            case FAIL_BY_NETWORK_SUCCESS_BUT_NO_WIFI_2:
                locationDiagnosticType = 2;
                break;

            case FAIL_BY_OFFLINE_LOCATION_FAIL_3:
                locationDiagnosticType = 3;
                break;

            case FAIL_BY_NO_EFFECTIVE_LOCATION_ACCORDANCE_4:
                locationDiagnosticType = 4;
                break;

            case FAIL_BY_NO_NETWORK_5:
                locationDiagnosticType = 5;
                break;

            case FAIL_BY_NO_SIM_OR_WIFI_6:
                locationDiagnosticType = 6;
                break;

            case FAIL_BY_FLIGHT_MODE_7:
                locationDiagnosticType = 7;
                break;

            case FAIL_BY_NO_LOCATION_PERMISSION_OR_SWITCH_8:
                locationDiagnosticType = 8;
                break;

            case NO_EFFECTIVE_LOCATION_ACCORDANCE_9:
                locationDiagnosticType = 9;
                break;
        }

        // The result is always an int taken from the input or a case literal; no code is rejected
        // or flagged.
        return locationDiagnosticType;
    }
}
