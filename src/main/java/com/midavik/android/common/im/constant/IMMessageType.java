package com.midavik.android.common.im.constant;

/**
 * IM 聊天界面 消息类型配置
 *
 */
public class IMMessageType {

    /**
     * 汇投递的简历，发送求职者
     */
    public static final String TYPE_SEND_MIDAVIK_RESUME = "yingcai_get_cv";

    /**
     * 先约面的职位，发送求职者
     */
    public static final String TYPE_SEND_MIDAVIK_JOB = "yingcai_get_zhiwei";

    /**
     * 汇投递的简历，发送HR
     */
    public static final String TYPE_RECEIVER_MIDAVIK_RESUME = "yingcai_get_cv";

    /**
     * 职位汇，发送HR
     */
    public static final String TYPE_RECEIVER_MIDAVIK_JOB = "yingcai_get_zhiwei";

    /**
     * 小汇发送，发送HR
     */
    public static final String TYPE_RECEIVER_MIDAVIK_HELPER = "yingcai_get_helper";

    /**
     * 小汇发送，发送求职者
     */
    public static final String TYPE_SEND_MIDAVIK_HELPER = "yingcai_get_helper";

    /**
     * 合并消息
     */
    public static final String TYPE_SEND_MIDAVIK_MERGA_MSG = "yingcai_get_merge_msg";

    /**
     * 同意交换电话，发送求职者
     */
    public static final String TYPE_SEND_MIDAVIK_CONFIRM_PHONE = "yingcai_get_confirm_phone";

    /**
     * 同意交换电话，发送HR
     */
    public static final String TYPE_RECEIVER_MIDAVIK_CONFIRM_PHONE = "yingcai_get_confirm_phone";

    /**
     * 请求交换电话，发送求职者
     */
    public static final String TYPE_SEND_MIDAVIK_ASK_PHONE = "yingcai_get_want_phone";

    /**
     * 请求交换电话，发送HR
     */
    public static final String TYPE_RECEIVER_MIDAVIK_ASK_PHONE = "yingcai_get_want_phone";

    /**
     * 请求交换简历，发送求职者
     */
    public static final String TYPE_SEND_MIDAVIK_ASK_RESUME = "yingcai_get_want_resume";

    /**
     * 请求交换简历，发送HR
     */
    public static final String TYPE_RECEIVER_MIDAVIK_ASK_RESUME = "yingcai_get_want_resume";

    /**
     * 定制化emoji，发送求职者
     */
    public static final String TYPE_SEND_MIDAVIK_EMOJI_CUSTOMER = "yingcai_emoji_message";

    /**
     * 智能回复
     */
    public static final String TYPE_YINGCAI_GET_SMARTREPLY = "yingcai_get_smartReply";
}
