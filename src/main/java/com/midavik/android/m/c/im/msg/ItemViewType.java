/*
 * Integer view-type ids for chat list rows, grouped as left-side, right-side and centred kinds.
 * The left and right variants of one kind use different numbers, so each side can map to its own
 * layout.
 */
package com.midavik.android.m.c.im.msg;

public interface ItemViewType {

    /**
     * -1 lies outside the range used by every other id here, so it can mark an unmapped message.
     */
    int ERROR = -1;

    //--------------左边--------------
    int LEFT_TEXT_MESSAGE = 0;     //（文字）
    int LEFT_AUDIO_MESSAGE = 2;     //（左边音频）
    int LEFT_IMAGE_MESSAGE = 4;     //（左边图片）
    int LEFT_VIDEO_MESSAGE = 19;     //（左边视频）
    int LEFT_FACE_MESSAGE = 14;      //（左边表情）
    int LEFT_LOCATION_MESSAGE = 27;      //（左边定位）
    int LEFT_FOOTPRINT_MESSAGE = 6;
    int LEFT_RECOMMEND_MESSAGE = 7;
    int LEFT_POST = 9; // 单岗位
    int LEFT_UNKNOWN_MSG = 39;
    
    //--------------右边------------
    int RIGHT_TEXT_MESSAGE = 1;   //（文字）
    int RIGHT_AUDIO_MESSAGE = 3;   //（右边音频）
    int RIGHT_IMAGE_MESSAGE = 5;   //（右边图片）
    int RIGHT_VIDEO_MESSAGE = 20;   //（右边视频）
    int RIGHT_FACE_MESSAGE = 15;   //（右边表情）
    int RIGHT_LOCATION_MESSAGE = 28;   //（右边定位）
    int RIGHT_POST = 10; // 单岗位

    int POST_CARD_MESSAGE = 40;
    int RECALL_MESSAGE = 41;
    int NOTITY_MESSAGE = 42;


    int PROMPT_MESSAGE = 8; //(中间提示)
    int UNIVERSAL_CAED_2 = 24; //（帖子信息）
    int IMSDK_TIP_MESSAGE = 21;   //（提示消息）
}
