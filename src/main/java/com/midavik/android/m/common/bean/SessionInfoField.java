/*
 * JSON key names for the SessionInfo fields, plus InvitationField, a nested group of key names
 * that SessionInfo itself does not reference.
 */
package com.midavik.android.m.common.bean;

public interface SessionInfoField {
    String TO_CHAT_ID = "toChatId";
    String TO_SOURCE = "toSource";
    String SENDER_CHAT_ID = "senderChatId";
    String SENDER_SOURCE = "senderSource";
    String NEW_SESSION = "newSession";
    String INVITATION = "invitation";


    /**
     * TO_CHAT_ID here has the same value as the outer constant.
     */
    interface InvitationField {
        String TITLE = "title";
        String ID = "id";
        String ROLE = "role";
        String CATE_EXTRA = "cate_extra";
        String CATE_ID = "cateid";
        String ROOT_CATE_ID = "rootcateid";
        String TO_CHAT_ID = "toChatId";
        String URL = "url";
        String SCENE = "scene";
    }
}
