/*
 * Singleton front for ContactsManager's asynchronous contact calls. Each write method builds the
 * event to post on success and hands the SDK a callback made by result(). An error code of 0 posts
 * that event; anything else posts the error text as a String, which GmacsManager.onError shows
 * while registered. getUserInfo posts the UserInfo itself. getContacts and getPublicAccounts
 * request two named lists and wrap them in their own events.
 */
package com.android.gmacs.logic;

import com.android.gmacs.event.AddContactMsgEvent;
import com.android.gmacs.event.ContactReportEvent;
import com.android.gmacs.event.ContactsEvent;
import com.android.gmacs.event.DeleteContactEvent;
import com.android.gmacs.event.PublicAccountListEvent;
import com.android.gmacs.event.RemarkEvent;
import com.android.gmacs.event.StarEvent;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.ContactsManager;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.Remark;
import com.common.gmacs.parse.contact.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人操作：结果以 EventBus 事件发给界面，失败时发出错误文字（GmacsManager 提示）。
 */
public class ContactLogic {
    private static final ContactLogic INSTANCE = new ContactLogic();

    public static ContactLogic getInstance() {
        return INSTANCE;
    }

    public void getUserInfo(String userId, int userSource) {
        ContactsManager.getInstance().getUserInfoAsync(userId, userSource, new ContactsManager.GetUserInfoCb() {
            @Override
            public void done(int errorCode, String errorMessage, UserInfo userInfo) {
                // A successful answer that is not a Contact is handled like a failure and posts
                // errorMessage.
                if (errorCode == 0 && userInfo instanceof Contact) {
                    EventBus.getDefault().post(userInfo);
                } else {
                    EventBus.getDefault().post(errorMessage);
                }
            }
        });
    }

    public void addContact(final String userId, final int userSource) {
        // The event is built before the call and holds only the arguments, not anything from the
        // response.
        ContactsManager.getInstance().addContactAsync(userId, userSource, result(new AddContactMsgEvent(userId, userSource)));
    }

    public void delContact(String userId, int userSource) {
        ContactsManager.getInstance().delContactAsync(userId, userSource, result(new DeleteContactEvent(userId, userSource)));
    }

    public void star(String userId, int userSource) {
        ContactsManager.getInstance().starAsync(userId, userSource, true, result(new StarEvent(userId, userSource, true)));
    }

    public void unStar(String userId, int userSource) {
        ContactsManager.getInstance().starAsync(userId, userSource, false, result(new StarEvent(userId, userSource, false)));
    }

    /**
     * 备注名写进 remark 后提交。
     */
    public void remark(String userId, int userSource, String remarkName, Remark remark) {
        // Mutates the caller's Remark before sending; the same object travels in the RemarkEvent.
        remark.remark_name = remarkName;
        ContactsManager.getInstance().remarkAsync(userId, userSource, remark, result(new RemarkEvent(userId, userSource, remark)));
    }

    public void reportUser(String userId, int userSource, String reportInfo) {
        ContactsManager.getInstance().reportUserAsync(userId, userSource, reportInfo, result(new ContactReportEvent(userId, userSource)));
    }

    public void getContacts() {
        // The first argument names the list to fetch; getPublicAccounts passes "public_accounts"
        // instead.
        ContactsManager.getInstance().getContactsAsync("contacts", new ContactsManager.GetContactsCb() {
            @Override
            public void done(int errorCode, String errorMessage, List<Contact> contacts) {
                EventBus.getDefault().post(errorCode == 0 ? new ContactsEvent(contacts) : errorMessage);
            }
        });
    }

    public void getPublicAccounts() {
        ContactsManager.getInstance().getContactsAsync("public_accounts", new ContactsManager.GetContactsCb() {
            @Override
            public void done(int errorCode, String errorMessage, List<Contact> contacts) {
                // Copies into a new List<UserInfo>, because a List<Contact> cannot be passed as
                // one.
                EventBus.getDefault().post(errorCode == 0 ? new PublicAccountListEvent(new ArrayList<UserInfo>(contacts)) : errorMessage);
            }
        });
    }

    private static ClientManager.CallBack result(final Object event) {
        return new ClientManager.CallBack() {
            @Override
            public void done(int errorCode, String errorMessage) {
                // Success is errorCode 0; the one event instance captured here is what gets
                // posted.
                EventBus.getDefault().post(errorCode == 0 ? event : errorMessage);
            }
        };
    }
}
