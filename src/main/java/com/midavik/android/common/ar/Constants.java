/*
 * Keys for the per-frame status broadcast, and negative state codes for the AR scanner;
 * ARDataManager starts in SCANING.
 */
package com.midavik.android.common.ar;

public class Constants {

    public static final String ACTION_NAME = "AR_ACTION_NAME";
    public static final String EXTRA_STATUS = "AR_EXTRA_STATUE";

    // ar状态
    public static final int SCANING =  -3;
    // ar识别到了
    public static final int PLAYING =  -4;
    // ar错误
    public static final int PLAYERROR =  -5;
    //AR停止识别
    public static final int SCANCOMPLETED =  -6;
    //AR视频暂停
    public static final int PAUSE = -7;
    public static final int LOSE = -8;
}
