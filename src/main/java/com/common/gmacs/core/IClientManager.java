/*
 * Declares the public face of ClientManager: login and connection state, an extend-ability value
 * and a smart id, account merge and message checks, global search, push-receipt reporting,
 * online-info and XId lookups, the client config and the login timestamp. Listeners for login
 * status, login user info and connection come in add/remove or reg/unReg pairs. Asynchronous calls
 * report through callback types nested in ClientManager.
 */
package com.common.gmacs.core;

import com.common.gmacs.parse.clientconfig.ClientConfig;
import com.common.gmacs.parse.pair.Pair;

import java.util.List;

/**
 * ClientManager 对外的接口。
 */
public interface IClientManager {
    boolean isLoggedIn();

    int getConnectionStatus();

    int getTalkLimit();

    void setExtendAbility(long extendAbility);

    long getExtendAbility();

    void setSmartId(String smartId);

    void mergeUserAsync(String userId, int userSource, ClientManager.CallBack callback);

    void checkUserHasMsgAsync(String userId, int userSource, ClientManager.CheckMergeCb callback);

    void globalSearch(String keyword, int searchType, int pageIndex, ClientManager.SearchResultCb callback);

    void pushReceivedMsg(String fromId, int fromSource, String msgId, int msgType, long serverTime);

    void addLoginStatusListener(ClientManager.LoginStatusListener cb);

    void removeLoginStatusListener(ClientManager.LoginStatusListener callback);

    void getLoginUserInfo(String userId, int userSource);

    void addLoginUserInfoListener(ClientManager.LoginUserInfoListener listener);

    void removeLoginUserInfoListener(ClientManager.LoginUserInfoListener listener);

    void regConnectListener(ClientManager.ConnectListener cb);

    void unRegConnectListener(ClientManager.ConnectListener cb);

    void getUserOnlineInfo(String toId, int toSource, ClientManager.GetUserOnlineInfoCb doneCallback);

    void getXId(List<Pair> pairs, ClientManager.GetXIdCb callback);

    ClientConfig getClientConfig();

    long getLoginTimeStamp();
}
