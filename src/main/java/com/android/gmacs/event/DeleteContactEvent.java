/*
 * Posted by ContactLogic when deleting the contact with this id and source succeeds.
 */
package com.android.gmacs.event;

/**
 * 已删除联系人。
 */
public class DeleteContactEvent {
    public final String userId;
    public final int userSource;

    public DeleteContactEvent(String userId, int userSource) {
        this.userId = userId;
        this.userSource = userSource;
    }
}
