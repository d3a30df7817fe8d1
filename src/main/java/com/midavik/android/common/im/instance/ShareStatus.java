package com.midavik.android.common.im.instance;

/**
 * 分享状态
 *
 */
public class ShareStatus {
    /**
     * 0 means no share attempted, the same as an unset int field.
     */
    public static final int Share_NO      = 0;
    public static final int Share_Success = 1; //分享成功
    public static final int Share_Ing     = 2; //分享进行中
    public static final int Share_Cancel  = 3; //分享取消
    public static final int Share_Failed  = 4; //分享失败
}
