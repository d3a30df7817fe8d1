/*
 * Per-client contacts API that turns each call into a requestSession on a WChatClient's core
 * client. Most calls build target_user_id and target_user_source with target and send through
 * action, which passes back only the error code and message. The user-info, blacklist-check and
 * contact-list calls parse the reply data themselves. Change callbacks are kept in a copy-on-write
 * list, with duplicates skipped.
 */
package com.common.gmacs.core;

import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.Remark;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.internal.ClientInternal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 联系人：用户信息、黑名单与联系人变化通知。请求经客户端内核发往IM服务端。
 */
public class ContactsManager {
    private final WChatClient client;
    /**
     * Copy-on-write, so callbacks can be added or removed while another thread iterates the list.
     */
    private final List<ContactsChangeCb> contactsChangeCbs = new CopyOnWriteArrayList<>();

    ContactsManager(WChatClient client) {
        this.client = client;
    }

    public static ContactsManager getInstance() {
        // Returns the manager held by WChatClient.at(0).
        return WChatClient.at(0).getContactsManager();
    }

    public void regContactsChangeCb(ContactsChangeCb cb) {
        // Null and already-registered callbacks are ignored.
        if (cb != null && !contactsChangeCbs.contains(cb)) {
            contactsChangeCbs.add(cb);
        }
    }

    public void unRegContactsChangeCb(ContactsChangeCb cb) {
        if (cb != null) {
            contactsChangeCbs.remove(cb);
        }
    }

    public void getUserInfoAsync(String userId, int userSource, final GetUserInfoCb cb) {
        HashMap<String, String> params = target(userId, userSource);
        client.getCoreClient().requestSession("/contacts/user_info", params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                // Parsed only on success; on any error the callback gets a null contact.
                Contact contact = errorInfo.getErrorCode() == 0 ? Contact.parse(ClientInternal.dataOf(response)) : null;
                // cb may be null, in which case the result is discarded.
                if (cb != null) {
                    cb.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), contact);
                }
            }
        });
    }

    /**
     * 店铺账号下的对方：按店铺身份取用户信息。
     */
    public void getShopUserInfoAsync(TalkOtherPair pair, GetUserInfoCb cb) {
        // With shopParams, the shop's id and source are used; otherwise the pair's own user. A
        // pair without shop params behaves exactly like getUserInfoAsync(pair.userId,
        // pair.userSource, cb).
        getUserInfoAsync(pair.shopParams != null ? pair.shopParams.shopId : pair.userId,
                pair.shopParams != null ? pair.shopParams.shopSource : pair.userSource, cb);
    }

    public void isBlackedAsync(String userId, int userSource, final IsBlackedCb cb) {
        client.getCoreClient().requestSession("/contacts/is_black", target(userId, userSource), new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                JSONObject data = ClientInternal.dataOf(response);
                if (cb != null) {
                    // A missing data object reads as 0, and a missing is_black field also gives 0
                    // through optInt.
                    cb.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), data == null ? 0 : data.optInt("is_black"));
                }
            }
        });
    }

    public void addBlackListAsync(String userId, int userSource, ClientManager.CallBack cb) {
        // Blacklist and contact add/delete calls differ only in their path.
        action("/contacts/black_add", target(userId, userSource), cb);
    }

    public void deleteBlackListAsync(String userId, int userSource, ClientManager.CallBack cb) {
        action("/contacts/black_del", target(userId, userSource), cb);
    }

    public void addContactAsync(String userId, int userSource, ClientManager.CallBack cb) {
        action("/contacts/add", target(userId, userSource), cb);
    }

    public void delContactAsync(String userId, int userSource, ClientManager.CallBack cb) {
        action("/contacts/del", target(userId, userSource), cb);
    }

    public void starAsync(String userId, int userSource, boolean star, ClientManager.CallBack cb) {
        HashMap<String, String> params = target(userId, userSource);
        // Sent as "true" or "false".
        params.put("star", String.valueOf(star));
        action("/contacts/star", params, cb);
    }

    public void remarkAsync(String userId, int userSource, Remark remark, ClientManager.CallBack cb) {
        HashMap<String, String> params = target(userId, userSource);
        // remark must be non-null, because it is serialized to a JSON string here.
        params.put("remark", remark.toJson().toString());
        action("/contacts/remark", params, cb);
    }

    public void reportUserAsync(String userId, int userSource, String reportInfo, ClientManager.CallBack cb) {
        HashMap<String, String> params = target(userId, userSource);
        params.put("report_info", reportInfo);
        action("/contacts/report", params, cb);
    }

    /**
     * 联系人列表；type 为 "contacts" 或 "public_accounts"。
     */
    public void getContactsAsync(String type, final GetContactsCb cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        client.getCoreClient().requestSession("/contacts/list", params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                // The list is built even on error, so failures and a missing contacts array both
                // yield an empty list.
                List<Contact> contacts = new ArrayList<>();
                JSONObject data = ClientInternal.dataOf(response);
                JSONArray array = data == null ? null : data.optJSONArray("contacts");
                for (int i = 0; array != null && i < array.length(); i++) {
                    contacts.add(Contact.parse(array.optJSONObject(i)));
                }
                // Unlike the other methods, cb is not checked for null here and must be supplied.
                cb.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), contacts);
            }
        });
    }

    /**
     * Builds the shared parameter map that names the target user. Callers add extra keys to the
     * returned mutable map.
     */
    static HashMap<String, String> target(String userId, int userSource) {
        HashMap<String, String> params = new HashMap<>();
        params.put("target_user_id", userId);
        params.put("target_user_source", String.valueOf(userSource));
        return params;
    }

    /**
     * Common path for calls whose reply carries no data; a null cb drops the result.
     */
    void action(String path, HashMap<String, String> params, final ClientManager.CallBack cb) {
        client.getCoreClient().requestSession(path, params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                if (cb != null) {
                    cb.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                }
            }
        });
    }

    public interface GetContactsCb {
        void done(int errorCode, String errorMessage, List<Contact> contacts);
    }

    public interface ContactsChangeCb {
        void onContactsChanged(List<Contact> added, List<Contact> deleted);
    }

    public interface GetUserInfoCb {
        void done(int errorCode, String errorMessage, UserInfo userInfo);
    }

    public interface IsBlackedCb {
        void done(int errorCode, String errorMessage, int isBlacked);
    }

    public interface UserInfoChangeCb {
        void onUserInfoChanged(UserInfo userInfo);
    }
}
