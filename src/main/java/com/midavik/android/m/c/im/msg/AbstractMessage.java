/*
 * Holds the fields shared by the chat list's message objects as plain settable state and
 * implements the UIMessage getters, so view holders can read sender, receiver, time, description
 * and send status without knowing the concrete message kind. BaseMsgToVMsgConverter fills these
 * fields from an SDK Message and keeps that Message as oriMsg for later actions such as resending.
 */
package com.midavik.android.m.c.im.msg;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.common.gmacs.parse.message.Message;

public abstract class AbstractMessage implements UIMessage {

	/**
	 * Both ids come from the SDK Message; the view holder compares msgId with the peer's last-read
	 * id to choose read or unread.
	 */
	private long localId;
	private long msgId;
	private String fromuid;
	private String touid;
	private String toname;
	private long time;
	private String fromname;
	private String description;
	private boolean isSelfSendMsg;
	private boolean isSendFail;
	/**
	 * The SDK message this object was converted from; the resend marker stores it in its view tag
	 * so a click can pass it back to the message manager.
	 */
	private Message oriMsg;

	@Override
	public long getLocalId() {
		return localId;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	@Override
	public long getMsgId() {
		return msgId;
	}

	@Override
	public String getFromuid() {
		return fromuid;
	}

	public void setFromuid(String fromuid) {
		this.fromuid = fromuid;
	}

	@Override
	public String getTouid() {
		return touid;
	}

	public void setTouid(String touid) {
		this.touid = touid;
	}

	@Override
	public String getToname() {
		return toname;
	}

	public void setToname(String toname) {
		this.toname = toname;
	}

	@Override
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String getFromname() {
		return fromname;
	}

	public void setFromname(String fromname) {
		this.fromname = fromname;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean isSelfSendMsg() {
		return isSelfSendMsg;
	}

	public void setSelfSendMsg(boolean selfSendMsg) {
		isSelfSendMsg = selfSendMsg;
	}

	@Override
	public boolean isSendFail() {
		return isSendFail;
	}

	public void setSendFail(boolean sendFail) {
		isSendFail = sendFail;
	}

    @Override
    public Message getOriMsg() {
        return oriMsg;
    }

	public void setOriMsg(Message oriMsg) {
		this.oriMsg = oriMsg;
	}

	/**
	 * Returns false by default, so a failed message shows its fail marker but gets no resend click
	 * unless a subclass returns true.
	 */
	@Override
	public boolean isNeedReSend() {
		return false;
	}
}
