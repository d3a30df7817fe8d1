/*
 * Static helpers that classify Baidu SDK loc types as success or failure, turn diagnostic code
 * pairs into Chinese hint text, and build readable names and multi-line dumps of a BDLocation for
 * logs. Two negative codes extend the SDK's loc types for outcomes produced by this module, and
 * getLocTypeName names them alongside the SDK ones.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu.util;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;

public class BDLocCodeHelper {

    public static final String CoorType_BD09LL = "bd09ll";
    public static final String CoorType_BD09MC = "bd09";
    public static final String CoorType_GCJ02 = "gcj02";

    /**
     * Module-local loc type codes; the timeout path of ZLocationBaiduImpl uses TypeTimeout's name
     * as its failure message.
     */
    public static final int TypeTimeout = -1;
    public static final int TypeCancel = -2;

  /**
   * The location must be non-null. Exactly four types count as success, so error types such as
   * TypeServerError or TypeCriteriaException become failures in the caller.
   */
  public static boolean isSuccessLocType(final BDLocation location) {
    final int locType = location.getLocType();
    return locType == BDLocation.TypeGpsLocation
        || locType == BDLocation.TypeNetWorkLocation
        || locType == BDLocation.TypeCacheLocation
        || locType == BDLocation.TypeOffLineLocation;
  }

  /**
   * The result always starts with the fixed prefix; a hint, then a newline and the SDK message,
   * are added only for the pairs listed below. Any other pair, such as TypeNetWorkLocation with
   * diagnosticType 3, returns the prefix alone and drops the SDK message.
   */
  public static String getDiagnosticDetailMessage(final int locType, final int diagnosticType, String diagnosticMessage) {
        StringBuilder sb = new StringBuilder();

        sb.append("诊断结果: ");
        // locType picks the group and diagnosticType the hint; loc types without a case leave only
        // the prefix.
        switch (locType) {
            case BDLocation.TypeNetWorkLocation:

                // Network location succeeded: type 1 suggests turning on GPS, type 2 Wi-Fi.
                if (diagnosticType == 1) {
                    sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
                    // String concatenation turns a null diagnosticMessage into the text "null"
                    // after the newline.
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                    sb.append("\n" + diagnosticMessage);
                }

                break;
            case BDLocation.TypeCriteriaException:

                // Types 4 and 9 produce the same hint; 5, 6 and 7 point at the network, a missing
                // SIM or Wi-Fi, and flight mode.
                if (diagnosticType == 4) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 6) {
                    sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                }

                break;
            case BDLocation.TypeOffLineLocationFail:
                // Only diagnosticType 3 adds a hint for an offline failure, asking the user to
                // check the network.
                if (diagnosticType == 3) {
                    sb.append("定位失败，请您检查您的网络状态");
                    sb.append("\n" + diagnosticMessage);
                }
                break;
            case BDLocation.TypeServerError:
                // Only diagnosticType 8 adds a hint, about the location switch and the app's
                // location permission.
                if (diagnosticType == 8) {
                    sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                    sb.append("\n" + diagnosticMessage);
                }
                break;
        }

        return sb.toString();
    }

  /**
   * Writes one label and value per line for logging; values go through StringBuilder.append, so
   * null strings print as null. A describe line is appended only for offline success, server
   * error, network exception and criteria exception.
   */
  public static String locationToString(BDLocation location) {
        final int locType = location.getLocType();

        StringBuilder sb = new StringBuilder();

        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nlocType : ");
        sb.append(locType);
        sb.append("\nlocType description : ");
        sb.append(location.getLocTypeDescription());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlongtitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        sb.append("\nCountryCode : ");
        sb.append(location.getCountryCode());
        sb.append("\nProvince : ");
        sb.append(location.getProvince());
        sb.append("\nCountry : ");
        sb.append(location.getCountry());
        sb.append("\ncitycode : ");
        sb.append(location.getCityCode());
        sb.append("\ncity : ");
        sb.append(location.getCity());
        sb.append("\nDistrict : ");
        sb.append(location.getDistrict());
        sb.append("\nTown : ");
        sb.append(location.getTown());
        sb.append("\nStreet : ");
        sb.append(location.getStreet());
        sb.append("\naddr : ");
        sb.append(location.getAddrStr());
        sb.append("\nStreetNumber : ");
        sb.append(location.getStreetNumber());
        sb.append("\nUserIndoorState: ");
        sb.append(location.getUserIndoorState());
        sb.append("\nDirection(not all devices have value): ");
        sb.append(location.getDirection());
        sb.append("\nlocationdescribe: ");
        sb.append(location.getLocationDescribe());
        sb.append("\nPoi: ");

        // Each type matches at most one branch, and success types other than offline add no
        // describe line.
        if (locType == BDLocation.TypeOffLineLocation) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的，但是有时候返回的地址信息是null。所以还是以 定位结果");
        } else if (locType == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (locType == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (locType == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }

        return sb.toString();
    }

    /**
     * Appends altitude, operator info and a fixed network-success line to the given buffer.
     */
    private static void appendStringBufferNetWork(BDLocation location, StringBuffer sb) {
        sb.append("\nhasAltitude");
        sb.append(location.hasAltitude());
        sb.append("\nheight : ");
        sb.append(location.getAltitude());
        sb.append("\noperationers : ");// 运营商信息
        sb.append(location.getOperators());
        sb.append("\ndescribe : ");
        sb.append("网络定位成功");
    }

    /**
     * Appends speed, satellite count, altitude, GPS accuracy status and a fixed GPS-success line.
     */
    private static void appendStringBufferGPS(BDLocation location, StringBuffer sb) {
        // 速度 单位：km/h
        sb.append("\nspeed : ");
        sb.append(location.getSpeed());
        // 卫星数目
        sb.append("\nsatellite : ");
        sb.append(location.getSatelliteNumber());
        // 海拔 单位：米
        sb.append("\nheight : ");
        sb.append(location.getAltitude());
        sb.append("\ngps status : ");
        sb.append(location.getGpsAccuracyStatus());
        sb.append("\ndescribe : ");
        sb.append("gps定位成功");
    }

    /**
     * Each field becomes Label:value followed by "; ", for example Name:x; Tags:y; .
     */
    private static void appendPoiRegionBean(StringBuffer sb, PoiRegion poiRegion) {
        sb.append("PoiRegion: ");
        sb.append("DerectionDesc:");
        sb.append(poiRegion.getDerectionDesc() + "; ");
        sb.append("Name:");
        sb.append(poiRegion.getName() + "; ");
        sb.append("Tags:");
        sb.append(poiRegion.getTags() + "; ");
    }

    /**
     * Writes poiName:name, poiTag:tags and ends with a newline, so several POIs stack one per
     * line.
     */
    private static void appendPoiBeanStringBuffer(StringBuffer sb, Poi poi) {
        sb.append("poiName:");
        sb.append(poi.getName() + ", ");
        sb.append("poiTag:");
        sb.append(poi.getTags() + "\n");
    }

    /**
     * Codes 1 to 9 map to constant-style names ending in the code; anything else, including 0 or
     * negatives, returns DiagnosticTypeUnkonwn.
     */
    public static String getDiagnosticTypeName(int diagnosticType) {
        switch (diagnosticType) {
            case 1:
                return "FAIL_BY_NETWORK_SUCCESS_BUT_NO_GPS_1";
            case 2:
                return "FAIL_BY_NETWORK_SUCCESS_BUT_NO_WIFI_2";
            case 3:
                return "FAIL_BY_OFFLINE_LOCATION_FAIL_3";
            case 4:
                return "FAIL_BY_NO_EFFECTIVE_LOCATION_ACCORDANCE_4";
            case 5:
                return "FAIL_BY_NO_NETWORK_5";
            case 6:
                return "FAIL_BY_NO_SIM_OR_WIFI_6";
            case 7:
                return "FAIL_BY_FLIGHT_MODE_7";
            case 8:
                return "FAIL_BY_NO_LOCATION_PERMISSION_OR_SWITCH_8";
            case 9:
                return "NO_EFFECTIVE_LOCATION_ACCORDANCE_9";
            default:
                return "DiagnosticTypeUnkonwn";
        }
    }

    /**
     * Case labels must be distinct constants, so the listed SDK codes all differ from -1 and -2
     * and each input picks one name; unlisted codes return TypeUnkonwn. For example, TypeTimeout
     * (-1) gives TypeTimeout.
     */
    public static String getLocTypeName(int locType) {
        switch (locType) {

            case BDLocation.TypeCriteriaException:
                return "TypeCriteriaException";
            case BDLocation.TypeCacheLocation:
                return "TypeCacheLocation";
            case BDLocation.TypeGpsLocation:
                return "TypeGpsLocation";
            case BDLocation.TypeNetWorkException:
                return "TypeNetWorkException";
            case BDLocation.TypeNetWorkLocation:
                return "TypeNetWorkLocation";
            case BDLocation.TypeOffLineLocation:
                return "TypeOffLineLocation";
            case BDLocation.TypeOffLineLocationFail:
                return "TypeOffLineLocationFail";
            case BDLocation.TypeOffLineLocationNetworkFail:
                return "TypeOffLineLocationNetworkFail";
            case BDLocation.TypeServerCheckKeyError:
                return "TypeServerCheckKeyError";
            case BDLocation.TypeServerDecryptError:
                return "TypeServerDecryptError";
            case BDLocation.TypeServerError:
                return "TypeServerError";
            case TypeTimeout:
                return "TypeTimeout";
            case TypeCancel:
                return "TypeCancel";
            default:
                return "TypeUnkonwn";
        }
    }

}
