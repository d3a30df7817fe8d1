/*
 * Gson bean holding a target chat id and a sender chat id with their sources, a new-session flag
 * and an invitation, under keys from SessionInfoField. Its fields are boxed, so Gson leaves any
 * key that is missing from the JSON as null. Objects built in code go through Builder instead,
 * whose primitive fields turn unset values into 0 or false.
 */
package com.midavik.android.m.common.bean;

import com.midavik.android.m.c.im.refer.ReferBean;
import com.google.gson.annotations.SerializedName;

public class SessionInfo {

    @SerializedName(SessionInfoField.TO_CHAT_ID)
    private String toChatId;
    @SerializedName(SessionInfoField.TO_SOURCE)
    private Integer toSource;
    @SerializedName(SessionInfoField.SENDER_CHAT_ID)
    private String senderChatId;
    @SerializedName(SessionInfoField.SENDER_SOURCE)
    private Integer senderSource;
    @SerializedName(SessionInfoField.NEW_SESSION)
    private Boolean newSession;

    @SerializedName(SessionInfoField.INVITATION)
    private ReferBean.InvitationBean invitation;

    /**
     * Private, so code outside the class must use Builder; Gson can still create instances through
     * this no-arg constructor.
     */
    private SessionInfo() {
    }

    public String getSenderChatId() {
        return senderChatId;
    }

    public void setSenderChatId(String senderChatId) {
        this.senderChatId = senderChatId;
    }

    public Integer getSenderSource() {
        return senderSource;
    }

    public void setSenderSource(Integer senderSource) {
        this.senderSource = senderSource;
    }

    public Boolean getNewSession() {
        return newSession;
    }

    public void setNewSession(Boolean newSession) {
        this.newSession = newSession;
    }

    public String getToChatId() {
        return toChatId;
    }

    public void setToChatId(String toChatId) {
        this.toChatId = toChatId;
    }

    public ReferBean.InvitationBean getInvitation() {
        return invitation;
    }

    public void setInvitation(ReferBean.InvitationBean invitation) {
        this.invitation = invitation;
    }

    public Integer getToSource() {
        return toSource;
    }

    public void setToSource(Integer toSource) {
        this.toSource = toSource;
    }


    /**
     * Collects values fluently: each setter returns this Builder, and each call to create makes a
     * new SessionInfo.
     */
    public static class Builder {
        private String toChatId;
        /**
         * Primitive, unlike the boxed fields of SessionInfo: an unset source reads 0 and an unset
         * newSession reads false, never null.
         */
        private int toSource;
        private String senderChatId;
        private int senderSource;
        private boolean newSession;
        private ReferBean.InvitationBean invitation;

        public Builder() {
        }

        public Builder setToChatId(String toChatId) {
            this.toChatId = toChatId;
            return this;
        }

        public Builder setToSource(int toSource) {
            this.toSource = toSource;
            return this;
        }

        public Builder setSenderChatId(String senderChatId) {
            this.senderChatId = senderChatId;
            return this;
        }

        public Builder setSenderSource(int senderSource) {
            this.senderSource = senderSource;
            return this;
        }

        public Builder setNewSession(boolean newSession) {
            this.newSession = newSession;
            return this;
        }

        public Builder setInvitation(ReferBean.InvitationBean invitation) {
            this.invitation = invitation;
            return this;
        }

        /**
         * Example: new Builder().setToChatId("a").create() yields toChatId "a", toSource 0,
         * senderSource 0 and newSession false, with senderChatId and invitation left null.
         */
        public SessionInfo create() {
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setToChatId(toChatId);
            sessionInfo.setToSource(toSource);
            sessionInfo.setSenderChatId(senderChatId);
            sessionInfo.setSenderSource(senderSource);
            sessionInfo.setNewSession(newSession);
            sessionInfo.setInvitation(invitation);
            return sessionInfo;
        }
    }
}
