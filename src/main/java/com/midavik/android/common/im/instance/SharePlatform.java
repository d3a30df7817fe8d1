package com.midavik.android.common.im.instance;

public class SharePlatform {
    /**
     * Codes run 0 to 3. QQ friend is 0, the same as an unset int field.
     */
    public static final int ShareToQQFriend = 0; //QQ好友
    public static final int ShareToQQZone       = 1; //QQ空间
    public static final int ShareToWeChat       = 2; //微信好友
    public static final int ShareToWeChatQuan   = 3; //微信朋友圈
}
