/*
 * Collects the action strings used to tag intents or events for downloads, avatar and profile
 * changes, account deletion and IM activity. The account-deletion and IM actions are grouped in
 * nested interfaces. Because the values are plain strings, a sender and a receiver match only when
 * they use exactly the same text.
 */
package com.midavik.android.m.c.im.constant;

/**
 * 梳理所有的intent action
 */

public interface JobActions {
    // 图片、文件下载
    String IM_DOWNLOAD_SUCCESS = "im_download_success";

    // 获取用户信息
    String IM_FRIENDINFO_UPDATE = "im_friendinfo_update";

    //更换头像
    String MINE_AVATAR_UPDATE = "mine_avatar_upload_success";

    String RESUME_UPLOAD_IMAGE = "resume_upload_image_success";
    /**
     * 我的-相册选择
     */
    String MINE_AVATAR_FILE_CHOOSE = "mine_avatar_file_choose";
    //账户信息
    String USER_UNREGISTER_SUCCESS = "user_unregister_success";

    String SIMPLE_HOME_TOP_EVENT = "simple_home_top_event";

    //yc首页皮肤
    String YC_SKIN_EVENT = "yc_skin_event";

    //帐号注销
    interface AccountCancellation {
        //因App注销，退出到入口，关闭其他页面
        String CLOSE_BY_CANCELLATION = "job_cancellation_action_close_main";
    }

    // IM相关
    interface IM {
        String ACTION_NOTIFY_CLEAN_VM = "action_notify_clean_vm";
        /**
         * Marked deprecated, but the string stays so existing senders and receivers still match.
         */
        @Deprecated
        String IM_TALK_CHANGE_WITH_OLD_CONVERSATION = "im_talk_change_with_old_conversation";//已弃用
        String IM_INSERT_LOCAL_MESSAGE = "im_insert_local_message";
        String IM_RECEIVE_MESSAGE = "im_receive_message";
        String IM_SEND_MESSAGE = "im_send_message";
        String IM_SEND_MESSAGE_RESULT_CALL_BACK = "im_send_message_result_call_back";
        /**
         * Its value differs from the top-level IM_FRIENDINFO_UPDATE ("im_friendinfo_update"), so a
         * listener for one never receives the other.
         */
        String IM_FRIEND_INFO_UPDATE = "im_friend_info_update";
        String IM_FROM_AUDIO_PLAYER_STATUS_CHANGE = "im_from_audio_player_status_change";
        String IM_CHATTING_UNREAD_MESSAGE = "im_chatting_unread_message";
        String IM_UNREAD_MESSAGE = "im_unread_message";
        String IM_NEW_CHAT_UNREAD_MESSAGE = "im_new_chat_unread_message";
        String IM_BOSS_COMMUNITY_NOREAD_CHAGED = "im_boss_community_noread_chaged";
        String IM_ZCM_EXCHANGE_WX_NEXT_MESSAGE = "im_zcm_exchange_wx_next_message";//交换微信
        /**
         * Upper-case value; matching is case-sensitive, so the lower-case form would not match.
         */
        String IM_ZCM_SYSTEM_MESSAGE_RECEIVE = "IM_ZCM_SYSTEM_MESSAGE_RECEIVE";//接受系统消息（IM 推送)
        String IM_CONNECT_STATUS_CHANGED = "IM_CONNECT_STATUS_CHANGED";//连接状态变更
    }

}
