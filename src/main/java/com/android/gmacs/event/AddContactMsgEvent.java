/*
 * Posted by ContactLogic when an add-contact request for this id and source succeeds.
 */
package com.android.gmacs.event;

/**
 * 已添加为联系人。
 */
public class AddContactMsgEvent {
    public final String userId;
    public final int userSource;

    public AddContactMsgEvent(String userId, int userSource) {
        this.userId = userId;
        this.userSource = userSource;
    }
}
