package com.midavik.android.common.sharedpref;

/**
 * 定义通用的Share key
 * 格式 - static final String[]{file_key, item_key}
 *
 */
public class ShareConstant {

    public static final String[] AUTH_STR = new String[]{"AUTH_KEY", "AUTH"};
    public static final String[] APP_URL = new String[]{"APP_URL_KEY", "APP_URL"};


    /**
     * String[] : 长度2的数组
     * s : 后缀字符串
     * @return 添加后缀的 String[]
     */
    public static String[] getFormatKey(String[] strArr, String s){
        return new String[]{strArr[0], strArr[1] + "_" + s};
    }
}
