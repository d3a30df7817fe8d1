/*
 * Public accounts from ContactLogic, copied from Contact into a new UserInfo list.
 */
package com.android.gmacs.event;

import com.common.gmacs.parse.contact.UserInfo;

import java.util.List;

/**
 * 公众号列表。
 */
public class PublicAccountListEvent {
    public final List<UserInfo> accounts;

    public PublicAccountListEvent(List<UserInfo> accounts) {
        this.accounts = accounts;
    }
}
