/*
 * Posted after a remark succeeds. It carries the same Remark object ContactLogic filled in, and
 * ContactListFragment reloads its contacts on it.
 */
package com.android.gmacs.event;

/**
 * 备注联系人的结果。
 */
public class RemarkEvent {
    public final String userId;
    public final int userSource;
    public final com.common.gmacs.parse.contact.Remark remark;

    public RemarkEvent(String userId, int userSource, com.common.gmacs.parse.contact.Remark remark) {
        this.userId = userId;
        this.userSource = userSource;
        this.remark = remark;
    }
}
