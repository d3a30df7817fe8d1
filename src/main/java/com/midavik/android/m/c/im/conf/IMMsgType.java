/*
 * Sorts IM message show-type strings into groups (normal, tip, system, card and call) using string
 * constants and static predicates that test a show type with equals. Each predicate puts the
 * constant first, so a null show type returns false instead of throwing. The IMMessage overloads
 * also return false for a null message. NormalMsg repeats the TEXT, IMAGE and AUDIO values from
 * the top level, so one value can satisfy more than one check, and callers that branch on these
 * checks decide by the order they test them in.
 */
package com.midavik.android.m.c.im.conf;

import android.text.TextUtils;

import com.common.gmacs.msg.IMMessage;

/**
 * 说明：消息类型
 */
public interface IMMsgType {

    public static final String TEXT = "text";
    public static final String IMAGE = "image";
    public static final String AUDIO = "audio";
    public static final String LOCATION = "location";

    public static final String GIF = "gif";
    public static final String VIDEO = "video";

    // 定义系统不可识别类型
    public static final String ZCM_ERROR = "zcm_error";

    // 定义tip类型
    public static interface Tip {
        // IMSDK的tip类型
        public static final String IMSDK_TIP = "tip";
        // 自己定义的tip类型
        public static final String ZCM_TIP = "zcm_tip";
        // 自己定义的下载招聘版提示消息类型
        public static final String ZCM_DOWNLOAD_TIP_MESSAGE = "zcm_download";
        // 自己定义的视频简历提示消息类型
        public static final String ZCM_VIDEO_TIP_MESSAGE = "zcm_video_tip_message";
        //自己定义的邀请简历提示消息类型
        public static final String ZCM_INVITE_TIP = "zcm_invite_tip";

        //判断是否是tip消息
        public static boolean isTipMsg(String showType) {
            // Five show types count as tips; any other value, including every card or system type,
            // returns false.
            return IMSDK_TIP.equals(showType) || ZCM_TIP.equals(showType)|| ZCM_INVITE_TIP.equals(showType)
                    || ZCM_DOWNLOAD_TIP_MESSAGE.equals(showType)|| ZCM_VIDEO_TIP_MESSAGE.equals(showType);
        }
    }

    /**
     * 系统消息
     */
    public static interface SysMsg {

        // 自己定义的系统消息类型
        public static final String ZCM_SYSTEM_MESSAGE = "zcm_sysmsg";
        // 帮帮通知类型
        public static final String BANGBANG_NOTIFY = "old_im_system_msg";

        //判断是否系统消息
        public static boolean isSysMsg(String showType) {
            // Only these two values count as system messages; a tip such as "zcm_tip" returns
            // false.
            return ZCM_SYSTEM_MESSAGE.equals(showType) || BANGBANG_NOTIFY.equals(showType);
        }
    }


    //定义帮帮助手文本消息
    public static final String BANGBANG_TEXT = "bangbang_text";
    //定义帮帮新铃声模拟文本消息样式
    public static final String BANGBANG_BELL = "bangbang_bell";

    public static interface NormalMsg {
        /**
         * 普通消息
         */
        public static final String TEXT = "text";

        public static final String IMAGE = "image";

        public static final String AUDIO = "audio";

        //普通消息
        public static boolean isNormalMsg(String showType) {
            // Only text, image and audio count as normal; "gif", "video" and "location" from the
            // outer interface return false.
            return TEXT.equals(showType) || IMAGE.equals(showType) || AUDIO.equals(showType);
        }

        //普通消息
        public static boolean isNormalMsg(IMMessage message) {
            // The null check lets callers pass a message without checking it first.
            if(message == null){
                return false;
            }
            return isNormalMsg(message.getShowType());
        }
    }

    /**
     * 卡片消息
     */
    public static interface Card {
        // 自己的卡片
        public static final String ZCM_INVITE_RESUME_CARD = "zcm_invite_resume_card";

        // 帮帮卡片
        public static final String ZCM_ASK_FOR_RESUME = "zcm_ask_for_resume";
        // 名片
        public static final String WUBA_CARD = "wuba_card";
        // 沟通内投递
        public static final String JOB_CARD_4 = "job_card_4";
        // 未报名投递
        public static final String JOB_CARD_5 = "job_card_5";
        // 面试通知
        public static final String JOB_CARD_6 = "job_card_6";
        // 面试通知
        public static final String JOB_CARD_9 = "job_card_9";
        // 薪资反馈
        public static final String JOB_CARD_10 = "job_card_10";
        // 面试通知
        public static final String JOB_CARD_12 = "job_card_12";
        // 新面试通知
        public static final String JOB_CARD_14 = "job_card_14";
        // 营销通知
        public static final String JOB_CARD_YCTZ = "job_card_yctz";


        //卡片消息
        public static boolean isCardMsg(String showType) {
            // Only four card constants are accepted here; "job_card_4", "job_card_14",
            // "job_card_yctz" and the other declared job cards return false.
            return ZCM_INVITE_RESUME_CARD.equals(showType) ||
                    WUBA_CARD.equals(showType) ||
                    JOB_CARD_12.equals(showType) ||
                    ZCM_ASK_FOR_RESUME.equals(showType);
        }
    }

    /**
     * 音视频消息
     */
    public static interface WRTC {

        public static final String CALL = "call";

        /**
         * 判断消息是不是语音视频通话消息
         */
        public static boolean isCallMsg(IMMessage message) {
            if(message==null){
                return false;
            }
            // Matches only the exact, case-sensitive value "call".
            return CALL.equals(message.getShowType());
        }
    }


}
