/*
 * A pushed message plus serveMessage, which Push.onMessageArrived copies from.
 */
package com.dortefen.wbpush.parameter.bean;

import com.dortefen.wbpush.Push;

/**
 * 厂商通道收到的消息，带服务端自定义内容
 */
public class PushMessageModel extends Push.PushMessage {
    public MessageInfo serveMessage;
}
