/*
 * Plain holder of a push's server-defined fields; Push.onMessageArrived reads only msgid and
 * customer.
 */
package com.dortefen.wbpush.parameter.bean;

/**
 * 推送消息的自定义内容
 */
public class MessageInfo {
    public String msgid;
    public String customer;
    public int passthrough;
    public String intent_uri;
    public String web_uri;
    public String appid;
    public int custom_info_type;
    public String channel_id;
    public String channel_name;
}
