/*
 * Message parsed from server JSON. parse fills the ids, both sides, the flags and the send status,
 * decides whether the current user sent the message, and builds the body through IMMessage.create.
 * setMsgContent links the body and the message both ways and keeps the older MessageDetail in
 * step. setSendStatus maps the local status codes onto the protobuf send status whenever a detail
 * is attached.
 */
package com.common.gmacs.parse.message;

import com.common.gmacs.msg.IMMessage;
import com.dalsarix.gmacs.proto.CommonPB;

import org.json.JSONObject;

/**
 * 一条消息：收发双方、会话类型、发送状态，以及消息体。
 */
public class Message {
    /** 发送状态 */
    public static final int MSG_SENDING = 1;
    public static final int MSG_SENT = 2;
    public static final int MSG_SEND_FAILED = 3;
    /** 本地插入、不发往服务端的消息 */
    public static final int MSG_LOCAL = 4;

    public long mMsgId;
    public long mLocalId;
    public int mTalkType;
    public long mMsgUpdateTime;
    public MessageUserInfo mSenderInfo;
    public MessageUserInfo mReceiverInfo;
    public boolean isSentBySelf;
    public boolean isRead;
    public boolean isDeleted;
    /** 会话中前一条消息的ID，没有更早的消息时为 NO_EARLIER_MSG */
    public long mLinkMsgId;
    public static final long NO_EARLIER_MSG = -3L;
    public MessageDetail messageDetail;
    private int sendStatus;
    private String refer;
    private IMMessage msgContent;

    /**
     * Identity of the sender or the receiver; a user is the pair of id and source.
     */
    public static class MessageUserInfo {
        public String mUserId;
        public int mUserSource;

        static MessageUserInfo of(String id, int source) {
            MessageUserInfo info = new MessageUserInfo();
            info.mUserId = id;
            info.mUserSource = source;
            return info;
        }
    }

    public IMMessage getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(IMMessage msgContent) {
        this.msgContent = msgContent;
        // A null body is stored without linking anything.
        if (msgContent != null) {
            msgContent.message = this;
            // the old interface's detail (IMMessage.parentMsg): side and send status of this message
            new MessageDetail(this).setImMessage(msgContent);
            // Re-applies the current status so an attached messageDetail gets the matching
            // protobuf status.
            setSendStatus(sendStatus);
        }
    }

    /**
     * 会话对方：自己发的消息取接收方，否则取发送方。
     */
    public MessageUserInfo getTalkOtherUserInfo() {
        return isSentBySelf ? mReceiverInfo : mSenderInfo;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
        if (messageDetail != null) {
            // Only sending and failed have their own protobuf values. Sent, local and any other
            // code map to MSG_SENT, e.g. MSG_LOCAL (4) becomes sent.
            messageDetail.setSendStatus(sendStatus == MSG_SENDING ? CommonPB.SendStatus.MSG_SENDING
                    : sendStatus == MSG_SEND_FAILED ? CommonPB.SendStatus.MSG_SEND_FAILED : CommonPB.SendStatus.MSG_SENT);
        }
    }

    public boolean isMsgSendFailed() {
        return sendStatus == MSG_SEND_FAILED;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    /**
     * 由服务端的消息JSON构建；selfId/selfSource 判断是否自己发送。消息体按 content_type 解析。
     */
    public static Message parse(JSONObject jo, String selfId, int selfSource) {
        Message m = new Message();
        m.mMsgId = jo.optLong("msg_id");
        // a message from the server is kept here under its id, the anchor getHistoryAsync pages from
        m.mLocalId = m.mMsgId;
        m.mTalkType = jo.optInt("talk_type");
        m.mMsgUpdateTime = jo.optLong("send_time");
        m.mSenderInfo = MessageUserInfo.of(jo.optString("sender_id"), jo.optInt("sender_source"));
        m.mReceiverInfo = MessageUserInfo.of(jo.optString("receiver_id"), jo.optInt("receiver_source"));
        // selfId must not be null. Id and source must both match, so the same id from another
        // source counts as someone else.
        m.isSentBySelf = selfId.equals(m.mSenderInfo.mUserId) && selfSource == m.mSenderInfo.mUserSource;
        // Messages sent by the current user always count as read.
        m.isRead = m.isSentBySelf || jo.optBoolean("read");
        m.isDeleted = jo.optBoolean("deleted");
        // Without link_msg_id the message is marked as having no earlier message (-3).
        m.mLinkMsgId = jo.optLong("link_msg_id", NO_EARLIER_MSG);
        // A missing send_status is treated as sent.
        m.sendStatus = jo.optInt("send_status", MSG_SENT);
        m.refer = jo.optString("refer");
        m.setMsgContent(IMMessage.create(jo.optString("content_type"), jo.optString("content")));
        return m;
    }
}
