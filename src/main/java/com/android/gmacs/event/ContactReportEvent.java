/*
 * Posted by ContactLogic when a report on this user succeeds; it carries only the target.
 */
package com.android.gmacs.event;

/**
 * 举报用户已提交。
 */
public class ContactReportEvent {
    public final String userId;
    public final int userSource;

    public ContactReportEvent(String userId, int userSource) {
        this.userId = userId;
        this.userSource = userSource;
    }
}
