/*
 * Holds the data for one call as a plain mutable bean: every field starts at its Java default (0,
 * false or null) and changes only through its setter, with no validation or copying. The only
 * derived value is the call type text. getCurrentCallType obtains it by passing the numeric
 * callType to State.getCallType each time it is called.
 */
package com.dortefen.android.wrtckit.model;

public class WRTCCallInfo {

    private long cmdId;

    private String refer;
    /**
     * Exposed as isInitiator() and setInitiator(), so bean-style tools see this boolean property
     * as "initiator"; isMix follows the same pattern as "mix".
     */
    private boolean isInitiator;
    /**
     * Sender and receiver each pair an id string with an int source. The two pairs are set
     * independently, and nothing checks that they differ.
     */
    private String senderId;
    private int senderSource;
    private String receiverId;
    private int receiverSource;

    private String roomId;
    private String extend;

    private int callType;
    private boolean isMix;
    private int duration;
    private String endDesc;

    private int statusCode;
    /**
     * Ids and times are stored exactly as given; the class applies no unit, range or ordering to
     * them.
     */
    private long createTime;

    //相关业务字段
    private String shopId;
    private int shopSource;
    /**
     * statusCode and statusOrErrorCode are separate fields, so setting one leaves the other
     * unchanged.
     */
    private int statusOrErrorCode;

    public boolean isInitiator() {
        return isInitiator;
    }

    public void setInitiator(boolean initiator) {
        isInitiator = initiator;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getSenderSource() {
        return senderSource;
    }

    public void setSenderSource(int senderSource) {
        this.senderSource = senderSource;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public int getReceiverSource() {
        return receiverSource;
    }

    public void setReceiverSource(int receiverSource) {
        this.receiverSource = receiverSource;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getCallType() {
        return callType;
    }

    /**
     * Computed on every call rather than stored, so it follows any later setCallType change.
     */
    public String getCurrentCallType() {
        return State.getCallType(callType);
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setMix(boolean mix) {
        isMix = mix;
    }

    public boolean isMix() {
        return isMix;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEndDesc() {
        return endDesc;
    }

    public void setEndDesc(String endDesc) {
        this.endDesc = endDesc;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }


    public void setStatusOrErrorCode(int statusOrErrorCode) {
        this.statusOrErrorCode = statusOrErrorCode;
    }

    public int getStatusOrErrorCode() {
        return statusOrErrorCode;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getShopSource() {
        return shopSource;
    }

    public void setShopSource(int shopSource) {
        this.shopSource = shopSource;
    }

    public long getCmdId() {
        return cmdId;
    }

    public void setCmdId(long cmdId) {
        this.cmdId = cmdId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }
}
