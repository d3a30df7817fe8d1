package com.midavik.android.m.constant;

import com.midavik.android.common.http.HttpsSwitcher;

/**
 * 环境开关
 */

public class Switch {

    /**
     * 环境切换
     */
    public static int MIDAVIK = 3;// 本地 = 0；测试 = 1；发布 = 2；正式 = 3;

    public static boolean LOG = false;

    public static boolean LEGO = true;

    public static boolean UNCAUGHT = true;

    // 错误日志输入文件
    public static boolean UNCAUGHT_SAVE_ERROR = false;

    /**
     * This initializer value only survives if MIDAVIK is outside 0 to 3; every branch below
     * overwrites it.
     */
    public static boolean UMENG = true;

    public static boolean UMENG_DEBUG = true;

    public static boolean ISDEVELOPED = false;

    public static boolean SIGN = true;

    // IM开关
    public static boolean IMTEST = false;

    // 内存泄漏检测
    public static boolean LEAK = false;

    // 日志输出log
    public static boolean LOG_SAVE = false;

    public static boolean PUSH_PONIT_CHECK_EXCEPTION = false;


    static {
        // Runs once when the class loads. Changing MIDAVIK later does not re-run it, and a value
        // outside 0 to 3 keeps the field initializers.
        if (MIDAVIK == 0) {
            LOG = true;
            LEGO = false;
            UMENG = true;
            UNCAUGHT = false;
            UMENG_DEBUG = true;
            UNCAUGHT_SAVE_ERROR = false;
            ISDEVELOPED = true;
            SIGN = false;
            IMTEST = true;
            LEAK = true;
            LOG_SAVE = true;
            PUSH_PONIT_CHECK_EXCEPTION = false;
            // Loading this class also sets HttpsSwitcher's status: 2 for MIDAVIK 0, 1 and 2, and 3
            // for MIDAVIK 3.
            HttpsSwitcher.CURRENT_HTTPS_STATUS = 2;
        } else if (MIDAVIK == 1) {
            LOG = true;
            LEGO = false;
            UMENG = true;
            UNCAUGHT = true;
            UMENG_DEBUG = true;
            UNCAUGHT_SAVE_ERROR = true;
            ISDEVELOPED = true;
            SIGN = false;
            IMTEST = true;
            LEAK = false;
            LOG_SAVE = true;
            PUSH_PONIT_CHECK_EXCEPTION = false;
            HttpsSwitcher.CURRENT_HTTPS_STATUS = 2;
        } else if (MIDAVIK == 2) {
            LOG = true;
            LEGO = true;
            UMENG = false;
            UNCAUGHT = true;
            UMENG_DEBUG = false;
            UNCAUGHT_SAVE_ERROR = false;
            ISDEVELOPED = false;
            SIGN = true;
            IMTEST = false;
            LEAK = false;
            LOG_SAVE = false;
            PUSH_PONIT_CHECK_EXCEPTION = false;
            HttpsSwitcher.CURRENT_HTTPS_STATUS = 2;
        } else if (MIDAVIK == 3) {
            LOG = false;
            LEGO = true;
            UMENG = false;
            UNCAUGHT = true;
            UMENG_DEBUG = false;
            UNCAUGHT_SAVE_ERROR = false;
            ISDEVELOPED = false;
            SIGN = true;
            IMTEST = false;
            LEAK = false;
            LOG_SAVE = false;
            PUSH_PONIT_CHECK_EXCEPTION = false;
            HttpsSwitcher.CURRENT_HTTPS_STATUS = 3;
        }

    }

    /**
     * 用于判定环境判定
     */
    public static boolean isRelease() {
        // Only 3 counts as release; 2 does not.
        return MIDAVIK == 3;
    }

}
