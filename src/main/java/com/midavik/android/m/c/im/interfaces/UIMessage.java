/*
 * A chat message as the page displays it: it wraps the original Message and gives sender,
 * receiver, time, ids, a description and send state such as failure or the need to resend.
 */
package com.midavik.android.m.c.im.interfaces;

import com.common.gmacs.parse.message.Message;

public interface UIMessage {

  Message getOriMsg();

  String getToname();

  String getFromname();

  String getFromuid();

  String getTouid();

  boolean isNeedReSend();

  boolean isSelfSendMsg();

  String getDescription();

  long getTime();

  long getLocalId();

  boolean isSendFail();

  long getMsgId();
}
