/*
 * Singleton facade over a bound WChatClient that an app uses to initialise the SDK, log in and
 * out, and query account data. Calls that need a session first check isClientLoggedIn; when logged
 * out they either report the connection-invalid error through the callback or only log it.
 * Connection and login-status callbacks from the core client are bound in applyTalkLimit and
 * fanned out to listener collections, and each collection is iterated under its own lock. The
 * connection callback also updates connectionStatus and clears login state on kick-off or token
 * failure. The logged-in user's contact, the server client config and a device fingerprint are
 * cached here, the last two also in the "gmacs_share_data" SharedPreferences.
 */
package com.common.gmacs.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.common.gmacs.parse.clientconfig.ClientConfig;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.contact.UserOnlineInfo;
import com.common.gmacs.parse.pair.Pair;
import com.common.gmacs.parse.search.SearchResult;
import com.common.gmacs.parse.xid.XIdParser;
import com.common.gmacs.utils.CloseUtil;
import com.common.gmacs.utils.GLog;
import com.common.gmacs.utils.StringUtil;
import com.dortefen.permission.PermissionCheckerProxy;
import com.dortefen.permission.SettingsProxy;
import com.dortefen.permission.TelephonyManagerProxy;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.GlobalSearchResult;
import com.dortefen.wchat.api.bean.InitParams;
import com.dortefen.wchat.api.internal.ClientInternal;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientManager extends InternalProxy implements IClientManager {
    /**
     * Bit flags for setExtendAbility, meant to be combined with OR. For example, GROUP_MESSAGE |
     * IP_CALL gives 0x3. The last flag sits at bit 32, so the value needs a long.
     */
    public static final long EXTEND_FLAG_NONE = 0x0L;
    public static final long EXTEND_FLAG_GROUP_MESSAGE = 0x1L;
    public static final long EXTEND_FLAG_IP_CALL = 0x2L;
    public static final long EXTEND_FLAG_SHOP_KF_MODE = 0x4L;
    public static final long EXTEND_FLAG_SYNC_OTHER_SHOWED_STATUS_IN_TALK_LIST = 0x100000000L;

    public static final int SERVER_ONLINE = 0;
    public static final int SERVER_RDTEST = 1;
    public static final int SERVER_QATEST = 2;
    public static final int SERVER_PREREALEASE = 3;
    public static final int SERVER_INTEGRATE = 4;
    /**
     * Search types are bits too: CONTACT (1) | GROUP (2) | HISTORY (4) = 7, which equals
     * GLOBAL_SEARCHTYPE_ALL.
     */
    public static final int GLOBAL_SEARCHTYPE_CONTACT = 1;
    public static final int GLOBAL_SEARCHTYPE_GROUP = 2;
    public static final int GLOBAL_SEARCHTYPE_HISTORY = 4;
    public static final int GLOBAL_SEARCHTYPE_ALL = 7;

    /**
     * Lazily created by getInstance with double-checked locking; volatile so a thread never sees a
     * half-built instance.
     */
    private static volatile ClientManager instance;
    /**
     * Set by initWithParams; getClientConfig dereferences it when nothing is cached, so
     * initWithParams must have run with a valid context first.
     */
    public static Context appContext;
    /**
     * Guards both the lazy creation of executor and each submission to it in executeAsync.
     */
    private static final Object initLock = new Object();
    /**
     * Kept as a list with a contains check, so duplicates are skipped and listeners are notified
     * in registration order.
     */
    private final ArrayList<ConnectListener> connectListeners = new ArrayList<>();
    /**
     * Hash sets: adding the same listener twice keeps one entry, and notification order is
     * unspecified.
     */
    private final HashSet<LoginStatusListener> loginStatusListeners = new HashSet<>();
    private final HashSet<LoginUserInfoListener> loginUserInfoListeners = new HashSet<>();
    /**
     * Only updated after the value has been handed to the core client, so it mirrors what the core
     * client last accepted.
     */
    private long extendAbility;
    private long loginTimeStamp;

    /**
     * Shared single-thread pool used by executeAsync; it is created on first use and never through
     * createExecutor.
     */
    private static volatile ThreadPoolExecutor executor;

    /**
     * Written by the connection callback and by logout, and read by getConnectionStatus and
     * notifyConnectStatusChanged.
     */
    private int connectionStatus;
    // 保存SDK的配置参数
    private volatile ClientConfig clientConfig;

    /**
     * 登录账号自己的联系人信息
     */
    Contact selfContact;
    /**
     * A single instance, so every user-info result for the own account goes through the same
     * filter before it updates selfContact.
     */
    final SelfInfoListener selfInfoListener = new SelfInfoListener();
    /**
     * Stays at Integer.MAX_VALUE until applyTalkLimit stores the value from the init parameters.
     */
    private int talkLimit = Integer.MAX_VALUE;
    /**
     * Holds the Base64 form set by setSmartId, or "" when none was given.
     */
    String smartId = "";

    /**
     * Core size 0, maximum 1 and a 5 s keep-alive: at most one thread runs, tasks run one at a
     * time, and the idle thread exits after 5 s. The queue is unbounded, so DiscardPolicy only
     * drops tasks rejected for another reason, such as after shutdown.
     */
    static ThreadPoolExecutor createExecutor(String name) {
        return new ThreadPoolExecutor(0, 1, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ClientThreadFactory(name),
                new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * 保存talkLimit，并注册连接状态和登录状态的回调
     */
    private void applyTalkLimit(int talkLimit) {
        // Stored even when no client is bound; the callback registration below is skipped in that
        // case.
        this.talkLimit = talkLimit;

        // Connection listener registration shares the same precondition: a client with a core
        // client must already be bound, which bindClient provides.
        bindConnectCallback();

        WChatClient client = this.client;
        if (client != null && client.getCoreClient() != null) {
            // Forwards every core login-status change to all registered LoginStatusListeners under
            // the set's lock, so add and remove calls wait while a notification runs.
            this.client.regLoginStatusCb(new Define.RegLoginStatusCb() {
                @Override
                public void onLoginStatus(String uid, int source, boolean isLogin) {
                    synchronized (loginStatusListeners) {
                        for (LoginStatusListener listener : loginStatusListeners) {
                            listener.onLoginStatusChanged(uid, source, isLogin);
                        }
                    }
                }
            });
        }
    }

    /**
     * First-use creation uses double-checked locking on initLock. The submission itself is also
     * locked so it cannot race a shutdown check. A null runnable, or an executor that has been
     * shut down, means the task is silently dropped.
     */
    static void executeAsync(Runnable runnable) {
        if (executor == null) {
            synchronized (initLock) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(0, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                }
            }
        }
        synchronized (initLock) {
            if (runnable != null && !executor.isShutdown()) {
                executor.execute(runnable);
            }
        }
    }

    /**
     * Package-private so outside code goes through getInstance.
     */
    ClientManager() {
    }

    public static ClientManager getInstance() {
        if (instance == null) {
            synchronized (ClientManager.class) {
                if (instance == null) {
                    instance = new ClientManager();
                }
            }
        }

        return instance;
    }

    public int getCoreSDKVersionCode() {
        return ClientInternal.getVersionCode();
    }

    public int getSDKVersionCode() {
        return 2104011722;
    }

    public String getSDKVersionName() {
        return "1.8.10.0";
    }

    /**
     * 获取服务端环境。
     */
    public int getServerEnvi() {
        return WChatClient.getServerEnvi();
    }

    public void setServerEnvi(int envi) {
        WChatClient.setServerEnvi(envi);
    }

    public String getUserId() {
        // The field is copied to a local so a concurrent change cannot cause a null dereference
        // between the check and the call; callers get "" when no client is bound. The getters
        // below follow the same pattern.
        WChatClient client = this.client;
        if (client == null) {
            return "";
        }
        return client.getUserId();
    }

    public int getSource() {
        WChatClient client = this.client;
        if (client == null) {
            // -1 signals that no client is bound, as opposed to a real source value.
            return -1;
        }
        return client.getSource();
    }

    @Override
    public boolean isLoggedIn() {
        return isClientLoggedIn();
    }

    /**
     * 查看当前账号是否为指定的userId或userSource。
     * 如果当前账号是指定为userId或userSource，则此函数返回true。
     * @param targetUserId 指定的userId
     * @param targetUserSource userSource
     */
    public boolean isSelf(String targetUserId, int targetUserSource) {
        WChatClient client = this.client;
        // Returns false instead of throwing when no client is bound.
        if (client != null) {
            return client.isSelf(targetUserId, targetUserSource);
        }

        return false;
    }

    @Override
    public int getConnectionStatus() {
        return connectionStatus;
    }

    void setConnectionStatus(int connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    @Override
    public int getTalkLimit() {
        return talkLimit;
    }


    public String getDeviceId() {
        WChatClient client = this.client;
        if (client == null) {
            return "";
        }
        return client.getDeviceId();
    }

    /**
     * 获取IM服务器的Token。
     */
    public String getIMToken() {
        WChatClient client = this.client;
        if (client == null) {
            return "";
        }
        return client.getIMToken();
    }

    public void init(Context ctx, String clientType, String appVersion, String appNick, boolean isLogOpen, int talkLimit) {
        // 输出一条日志，包含 SDK 版本和编译时间
        Log.i("wchat", "wchat sdk version name 1.8.10.0 buildTime 2021-04-01 17:22");
        // Wraps the arguments in one SDKOptions entry keyed by appNick, so initClients sets up
        // exactly one client.
        List<SDKOptions> sdkOptionsList = new ArrayList<>();
        SDKOptions sdkOptions = new SDKOptions(appNick);
        sdkOptions.setClientType(clientType);
        sdkOptions.setConsoleLogEnable(isLogOpen);
        sdkOptions.setTalkLimit(talkLimit);
        sdkOptionsList.add(sdkOptions);

        WChatClient.initClients(ctx, sdkOptionsList);
        // An empty or null appVersion keeps whatever WChatClient.sAppVersion already held.
        if (!TextUtils.isEmpty(appVersion)) {
            WChatClient.sAppVersion = appVersion;
        }

    }

    void initWithParams(Context context, InitParams params) {
        // Caches the application context, not the passed one. If it is null, setup stops and the
        // talk limit and callbacks are not applied.
        if ((appContext = context.getApplicationContext()) == null) {
            return;
        }
        applyTalkLimit(params.talk_limit);
    }

    void bindClient(WChatClient client) {
        // Must happen before initWithParams for the callbacks in applyTalkLimit to be registered,
        // because that method needs a bound client.
        this.setClient(client);
    }

    /**
     * 设置扩展字段，使用这个函数需要了解每个Flag的含义。
     *
     * @param extendAbility 可设置的字段见EXTEND_FLAG_开头的常量
     */
    @Override
    public void setExtendAbility(long extendAbility) {
        WChatClient client = this.client;
        // Without a core client the call does nothing, and getExtendAbility keeps returning the
        // previous value.
        if (client == null || client.getCoreClient() == null) {
            return;
        }
        this.client.getCoreClient().setExtendAbility(extendAbility);
        this.extendAbility = extendAbility;
    }

    @Override
    public long getExtendAbility() {
        return extendAbility;
    }

    private void notifyConnectStatusChanged() {
        // Each listener receives the status value current at notification time, not a value
        // captured when the change happened.
        synchronized (connectListeners) {
            for (ConnectListener listener : connectListeners) {
                listener.connectStatusChanged(connectionStatus);
            }
        }
    }

    private void notifyConnectionTokenInvalid(String preMessage) {
        synchronized (connectListeners) {
            for (ConnectListener listener : connectListeners) {
                listener.connectionTokenInvalid(preMessage);
            }
        }
    }

    private void bindConnectCallback() {
        WChatClient client = this.client;
        if (client != null && client.getCoreClient() != null) {
            // Replaces any connection listener previously set on the core client, so calling this
            // again does not stack callbacks.
            this.client.getCoreClient().setConnectListener(new Define.ConnectListener() {
                @Override
                public void done(Define.ErrorInfo errorInfo, Define.ConnectionStatus status) {
                    // Error code 2 in the "gmacs" category is handled as kick-off. The status is
                    // forced to 4 and login state is cleared; the kvStat map is filled but not
                    // passed on anywhere.
                    if (errorInfo.getErrorCode() == 2 && "gmacs".equals(errorInfo.getErrorCategory())) {
                        HashMap<String, String> kvStat = new HashMap<>();
                        kvStat.put("kickoff", String.valueOf(errorInfo.getErrorCode()));
                        kvStat.put("msg", errorInfo.getErrorCategory());
                        kvStat.put("user_id", getUserId());
                        kvStat.put("source", String.valueOf(getSource()));

                        // 被踢下线时，清空登录态。
                        ClientManager.this.connectionStatus = 4;
                        clearLoginState();
                    } else if (errorInfo.getErrorCode() == 8 || errorInfo.getErrorCode() == 9) {
                        // clientToken失效
                        ClientManager.this.connectionStatus = 0;
                        clearLoginState();
                        notifyConnectionTokenInvalid(errorInfo.getErrorMessage());
                    } else {
                        // In all other cases the core client's reported status is taken as is.
                        ClientManager.this.connectionStatus = status.getValue();
                    }

                    // Status 3 triggers the message handler's onConnected before listeners hear
                    // about the change.
                    if (ClientManager.this.connectionStatus == 3) {
                        getMessageHandler().onConnected();
                    }

                    notifyConnectStatusChanged();
                }
            });
        }
    }

    /**
     * Dereferences client without a check; it is only reached from the connection callback, which
     * is registered only when a client exists.
     */
    private void clearLoginState() {
        client.setLoginState(false);
        client.sessionStore.clear();
        client.userStore.clear();
        selfContact = null;
    }

    /**
     * 异步登录函数
     *
     * @param userId    用户Id
     * @param userSource 用于区分userId
     * @param sign      签名串
     * @param avatar    用户头像URL
     */
    public void loginAsync(String userId, int userSource, String sign, String avatar, final ClientManager.CallBack callback) {
        // The only validation is that a client with a core client is bound; without one, the
        // callback gets ERROR_INVALID_PARAM right away and no login is attempted.
        WChatClient current = this.client;
        if (current == null || current.getCoreClient() == null) {
            GLog.e("ClientManager", "loginAsync userId和userSource非法");
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_INVALID_PARAM.getErrorCode(), Gmacs.Error.ERROR_INVALID_PARAM.getErrorMessage());
            }
            return;
        }
        // Login goes through the batch API with a one-entry map, so the batch callback reports on
        // this single account.
        HashMap<WChatClient, LoginUser> clients = new HashMap<>();
        LoginUser user = new LoginUser(userId, userSource, avatar, sign);
        clients.put(client, user);
        WChatClient.loginBatch(clients, new CallBack() {
            @Override
            public void done(int errorCode, String errorMessage) {
                GLog.d("ClientManager", "loginAsync " + errorCode + errorMessage);
                if (callback != null) {
                    callback.done(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 设置SmartId，以Base64编码保存。
     */
    @Override
    public void setSmartId(String smartId) {
        // Empty or null becomes "". Otherwise the value is encoded from the platform-default
        // charset bytes, and this encoded form is what the core client receives.
        this.smartId = TextUtils.isEmpty(smartId) ? "" : Base64.encodeToString(smartId.getBytes(), Base64.DEFAULT);
        // The value is kept locally even when it cannot be pushed yet, because either the app
        // context or the core client is missing.
        if (WChatClient.sAppContext != null) {
            WChatClient client = this.client;
            if (client != null && client.getCoreClient() != null) {
                // Sends the device fingerprint along with the smart id; computing it may read
                // SharedPreferences and device properties on the calling thread.
                this.client.getCoreClient().setSmartId(getDeviceFingerprint(WChatClient.sAppContext), this.smartId);
            }
        }
    }

    public boolean checkUserValidate(String userId, int userSource) {
        return WChatClient.checkUserValidate(userId, userSource);
    }

    /**
     * Does nothing when no client is bound. Otherwise it logs out through the batch API with a
     * single-element list.
     */
    public void cleanup() {

        if (client == null) {
            return;
        }
        List<WChatClient> list = new ArrayList<>();
        list.add(client);
        WChatClient.logoutBatch(list);
        GLog.d("ClientManager", "cleanup");
    }

    @Override
    public void mergeUserAsync(String userId, int userSource, final ClientManager.CallBack callback) {
        if (isClientLoggedIn()) {
            // The callback gets the core client's error code and message unchanged.
            getClientInternal().mergeUser(userId, userSource, new Define.MergeUserCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo) {
                    HashMap<String, String> kvStat = new HashMap<>();
                    kvStat.put("mergedid", String.valueOf(errorInfo.getErrorCode()));
                    kvStat.put("msg", errorInfo.getErrorMessage());
                    kvStat.put("user_id", getUserId());
                    kvStat.put("source", String.valueOf(getSource()));
                    if (callback != null) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                    }

                }
            });
        } else {
            if (callback != null) {

                // When logged out, the callback is answered synchronously with
                // ERROR_CONNECTION_INVALID.
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
            }
        }
    }

    /**
     * Only resets local state: login flag, both stores, cached contact and status 0. Connect
     * listeners are not notified here, unlike the status changes made in the connection callback.
     */
    void logout() {
        GLog.d("ClientManager", "logout start");
        if (isClientLoggedIn()) {
            client.setLoginState(false);
            client.sessionStore.clear();
            client.userStore.clear();
            selfContact = null;
            connectionStatus = 0;

        } else {
            GLog.d("ClientManager", "logoutCallback: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * 检查指定的userId、userSource是否有消息，结果通过回调返回；未登录时不回调。
     *
     * @param userId     用户Id
     * @param userSource 用于区分userId
     */
    @Override
    public void checkUserHasMsgAsync(String userId, final int userSource, final ClientManager.CheckMergeCb callback) {
        if (isClientLoggedIn()) {
            getClientInternal().checkUserHasMsg(userId, userSource, new Define.CheckMergeCb() {
                @Override
                public void done(boolean hasMsg) {
                    if (callback != null) {
                        callback.done(hasMsg);
                    }
                }
            });
        } else {
            GLog.d("ClientManager", "checkUserHasMsgAsync: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    @Override
    public void globalSearch(final String keyword, int searchType, int pageIndex, final ClientManager.SearchResultCb callback) {
        if (isClientLoggedIn()) {
            // searchType is a bit mask built from the GLOBAL_SEARCHTYPE_ constants.
            getClientInternal().globalSearch(keyword, searchType, pageIndex, new Define.SearchResultCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, GlobalSearchResult globalSearchResult) {
                    SearchResult searchResult = null;
                    // A SearchResult is built only on error code 0; any other code passes null
                    // together with the error.
                    if (errorInfo.getErrorCode() == 0) {
                        searchResult = new SearchResult(client, keyword, globalSearchResult);
                    }
                    if (callback != null) {
                        callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), searchResult);
                    }
                }
            });
        } else {
            if (callback != null) {

                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    @Override
    public void pushReceivedMsg(String fromId, int fromSource, String msgId, int msgType, long serverTime) {
        // Push notifications are ignored with a log line while logged out, so the message handler
        // only sees them during a session.
        if (isClientLoggedIn()) {
            getMessageHandler().onPushReceived(fromId, fromSource, msgId, msgType, serverTime);
        } else {
            GLog.d("ClientManager", "pushReceivedMsg: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    @Override
    public void addLoginStatusListener(LoginStatusListener cb) {
        synchronized (loginStatusListeners) {
            // Null listeners are ignored; the same listener added twice remains a single entry.
            if (cb != null) {
                loginStatusListeners.add(cb);
            }
        }
    }

    /**
     * 移除收到用户登录状态的回调
     * @param callback 用于接收用户登录状态的回调
     */
    @Override
    public void removeLoginStatusListener(LoginStatusListener callback) {
        synchronized (loginStatusListeners) {
            if (callback != null) {
                loginStatusListeners.remove(callback);
            }
        }
    }

    @Override
    public void getLoginUserInfo(final String userId, final int userSource) {
        if (isClientLoggedIn()) {
            // Requests the account's user info. A successful result goes through selfInfoListener,
            // which accepts it only if it matches the logged-in id and source. Failures are only
            // logged.
            ContactsManager contactsManager = client.getContactsManager();
            contactsManager.getUserInfoAsync(userId, userSource, new ContactsManager.GetUserInfoCb() {
                @Override
                public void done(int errorCode, String errorMessage, UserInfo userInfo) {
                    if (errorCode == 0) {
                        selfInfoListener.onUserInfoChanged(userInfo);
                    } else {
                        GLog.e("ClientManager", "补全登录账号的用户信息出错: userId=" + userId + ",userSource=" + userSource + errorMessage);
                    }
                }
            });
        } else {
            GLog.e("ClientManager", "补全登录账号的用户信息出错: userId=" + userId + ",userSource=" + userSource
                    + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    @Override
    public void addLoginUserInfoListener(LoginUserInfoListener listener) {
        if (listener == null) {
            return;
        }
        // Adding happens under the lock, but the replay below happens outside it. A listener can
        // therefore get the cached contact and a concurrent update in either order.
        synchronized (loginUserInfoListeners) {
            loginUserInfoListeners.add(listener);
        }

        /* 如果已经有的数据，则直接返回 */
        Contact selfContact = this.selfContact;
        // A listener added after the own contact is known gets it immediately instead of waiting
        // for the next change.
        if (selfContact != null) {
            listener.onLoginUserInfoChanged(selfContact);
        }
    }

    /**
     * 移除登录用户的用户信息的回调
     * @param listener 用于接收登录用户的用户信息的回调
     */
    @Override
    public void removeLoginUserInfoListener(LoginUserInfoListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (loginUserInfoListeners) {
            loginUserInfoListeners.remove(listener);
        }
    }

    /**
     * 设置收到连接状态变化的回调
     * @param cb 连接状态变化的回调
     */
    @Override
    public void regConnectListener(ConnectListener cb) {
        // The contains check makes a repeated registration a no-op.
        synchronized (connectListeners) {
            if (!connectListeners.contains(cb)) {
                connectListeners.add(cb);
            }
        }
    }

    /**
     * 取消收到连接状态变化的回调
     * @param cb 连接状态变化的回调
     */
    @Override
    public void unRegConnectListener(ConnectListener cb) {
        synchronized (connectListeners) {
            connectListeners.remove(cb);
        }
    }

    /**
     * 异步获取用户在线状态。
     * 通过参数 {@link UserOnlineInfo}获取具体的在线状态。
     *
     * @param toId       用户ID
     * @param toSource   业务类型
     * @param doneCallback 获取到用户在线状态的回调
     */
    @Override
    public void getUserOnlineInfo(String toId, int toSource, GetUserOnlineInfoCb doneCallback) {
        if (isClientLoggedIn()) {
            // The target is sent as form-style parameters, with the source converted to a string.
            HashMap<String, String> param = new HashMap<>();
            param.put("target_user_id", toId);
            param.put("target_user_source", String.valueOf(toSource));

            getClientInternal().requestSession("/user/get_user_online_info", param, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String response) {
                    int errCode = errorInfo.getErrorCode();
                    String errMsg = errorInfo.getErrorMessage();
                    UserOnlineInfo userOnlineInfo = null;
                    // Only a successful response is parsed. If the wrapped data does not yield a
                    // UserOnlineInfo, the success code is replaced by ERROR_JSON_PARSE so the
                    // callback never sees success with a missing result from that parse.
                    if (errCode == 0) {
                        Gmacs.ContentWrapper wrapper = Gmacs.ContentWrapper.parse(response);
                        if (wrapper != null) {
                            userOnlineInfo = UserOnlineInfo.parseFromJson(wrapper.getData());
                            if (userOnlineInfo == null) {
                                errCode = Gmacs.Error.ERROR_JSON_PARSE.getErrorCode();
                                errMsg = Gmacs.Error.ERROR_JSON_PARSE.getErrorMessage();
                            }
                        }
                    }
                    if (doneCallback != null) {
                        doneCallback.onGetUserOnlineInfo(errCode, errMsg, userOnlineInfo);
                    }
                }
            });
        } else {
            if (doneCallback != null) {
                doneCallback.onGetUserOnlineInfo(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }
    }

    /**
     * 把业务的ID转成关系链ID。
     *
     * @param pairs 需要转化的数据集
     */
    @Override
    public void getXId(final List<Pair> pairs, final GetXIdCb callback) {
        // Null or empty input is rejected with ERROR_PARAMS_OUT_OF_RANGE and an empty list. More
        // than 50 pairs is rejected only when a callback is given.
        if (pairs == null || pairs.isEmpty() || (pairs.size() > 50 && callback != null)) {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_PARAMS_OUT_OF_RANGE.getErrorCode(), Gmacs.Error.ERROR_PARAMS_OUT_OF_RANGE.getErrorMessage(), new ArrayList<Pair>(0));
            }
            return;
        }
        if (isClientLoggedIn()) {
            // The caller's list is rewritten in place. Each userId matching the XId pattern is
            // sent as "userId@source" and nulled as a placeholder. A null userId becomes "". Any
            // other non-null userId is left as is and not sent. Example: [A(match), B(null),
            // C(other)] sends ["A@s"] and leaves [null, "", C].
            JSONArray targetsJsonArray = new JSONArray();
            for (int i = 0; i < pairs.size(); i++) {
                Pair pair = pairs.get(i);
                StringBuilder xId = new StringBuilder(pair.userId != null ? pair.userId : "");
                if (pair.userId != null && pair.userId.length() > 0 && StringUtil.getsXIdPattern().matcher(pair.userId).matches()) {
                    targetsJsonArray.put(xId.append('@').append(pair.userSource).toString());
                    // 置空表示等待服务端返回的关系链ID填充
                    pair.userId = null;
                } else {
                    if (pair.userId != null) {
                        continue;
                    }
                    pair.userId = "";
                }
                pairs.set(i, pair);
            }
            // Only pairs marked as placeholders were added, so an empty array means nothing needs
            // the server.
            if (targetsJsonArray.length() > 0) {
                JSONObject xIdRequest = new JSONObject();
                try {
                    // The targets array is sent as its JSON string, not as a nested array.
                    xIdRequest.put("targets", targetsJsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getClientInternal().requestSessionJson("/user/get_xid", xIdRequest, new Define.RequestSessionCb() {
                    @Override
                    public void done(Define.ErrorInfo errorInfo, String message) {
                        if (callback != null) {
                            if (errorInfo.errorCode == 0) {
                                Gmacs.ContentWrapper wrapper = Gmacs.ContentWrapper.parse(message);
                                if (wrapper != null) {
                                    XIdParser xIdParser = XIdParser.parse(wrapper.getData());
                                    List<String> xIdList = xIdParser.xIdList;

                                    // Server ids are assigned in order to the null placeholders.
                                    // With placeholders at indexes 0 and 2 and a response [x0,
                                    // x1], index 0 gets x0 and index 2 gets x1. This relies on the
                                    // server returning one id per target, in request order.
                                    int xIdIndex = 0;
                                    for (int i = 0; i < pairs.size(); i++) {
                                        if (pairs.get(i).userId == null) {
                                            Pair pair = pairs.get(i);
                                            pair.userId = xIdList.get(xIdIndex++);
                                            pairs.set(i, pair);
                                        }
                                    }
                                    callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), pairs);
                                    return;
                                }
                            }
                            // A failed request or an unparsable wrapper yields the server's error
                            // with an empty list, while the caller's list still holds the null
                            // placeholders.
                            callback.done(errorInfo.errorCode, errorInfo.errorMessage, new ArrayList<Pair>(0));
                        }
                    }
                });
            } else {
                if (callback != null) {
                    // 没有需要转换的ID，直接返回成功
                    callback.done(0, "Success", pairs);
                }
            }
        } else {
            if (callback != null) {
                callback.done(Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode(), Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage(), null);
            }
        }

    }

    /**
     * 监听连接状态
     */
    public static interface ConnectListener {

        void connectStatusChanged(int status);
        void connectionTokenInvalid(String preMessage);

    }

    /**
     * 监听用户登录状态
     */
    public static interface LoginStatusListener {

        /**
         * 用户登录状态发生了变化。
         *
         * @param userId 账号ID
         * @param source 账号类型
         * @param status 是否登录
         */
        void onLoginStatusChanged(String userId, int source, boolean status);
    }


    /**
     * 业务ID转换成关系链ID的回调
     */
    public static interface GetXIdCb {

        /**
         * 异步把业务ID转换成关系链ID的回调
         *
         * @param errorCode    错误号
         * @param errorMessage 错误描述
         * @param pairs        转换得到的关系链数据集
         */
        void done(int errorCode, String errorMessage, List<Pair> pairs);
    }

    /**
     * Creates threads named "<prefix>:1", "<prefix>:2", and so on, from a per-factory counter
     * starting at 1.
     */
    private static class ClientThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        ClientThreadFactory(String namePrefix) {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the
            // creating thread's group.
            this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(this.group, r, this.namePrefix + ":" + this.threadNumber.getAndIncrement(), 0L);
            // Threads inherit daemon status and priority from their creator, so both are reset:
            // always non-daemon and always priority 5, the normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != 5) {
                t.setPriority(5);
            }

            return t;
        }
    }

    /**
     * 搜索结果回调接口
     */
    public interface SearchResultCb {
        void done(int errorCode, String errorMessage, SearchResult searchResult);
    }

    /**
     * 搜索消息id的回调
     */
    public interface SearchForMessageCb {
        void done(int errorCode, String errorMessage, long[] msgIdList);
    }

    /**
     * 获取用户在线状态后的回调
     */
    public interface GetUserOnlineInfoCb {

        /**
         * @param errorCode    错误号
         * @param errorMessage 错误描述
         * @param userOnlineInfo 获取得到用户在线信息
         */
        void onGetUserOnlineInfo(int errorCode, String errorMessage, UserOnlineInfo userOnlineInfo);
    }

    /**
     * 登录账号的用户信息变化时的回调
     */
    public interface LoginUserInfoListener {
        /**
         * 用户的用户信息变化的通知
         * @param loginUserInfo 更新后的用户信息
         */
        void onLoginUserInfoChanged(Contact loginUserInfo);
    }

    /**
     * 判断用户是否有聊天信息的回调
     */
    public interface CheckMergeCb {
        void done(boolean hasMsg);
    }

    /**
     * 通用的回调函数
     */
    public interface CallBack {
        /**
         * @param errorCode    错误码
         * @param errorMessage 错误信息提示
         */
        void done(int errorCode, String errorMessage);
    }

    /**
     * Receives user-info results and accepts only those describing the logged-in account.
     */
    class SelfInfoListener implements ContactsManager.UserInfoChangeCb {

        private SelfInfoListener() {
        }

        @Override
        public void onUserInfoChanged(UserInfo loginUserInfo) {
            // Results that are not Contact instances are dropped without a log entry.
            if (loginUserInfo instanceof Contact) {
                Contact contact = (Contact) loginUserInfo;

                // Both id and source must match the current account; a mismatch is logged with
                // both identities and leaves selfContact unchanged.
                if (TextUtils.equals(contact.getId(), getUserId()) && getSource() == contact.getSource()) {
                    selfContact = contact;

                    synchronized (loginUserInfoListeners) {
                        for (LoginUserInfoListener loginUserInfoListener : loginUserInfoListeners) {
                            loginUserInfoListener.onLoginUserInfoChanged(selfContact);
                        }
                    }
                } else {
                    GLog.e("ClientManager", "补全登录账号的用户信息发生错误。\n" +
                            "具名账号:id = " + getUserId() + ",source= " + getSource() + "\n" +
                            "补全账号: id = " + contact.getId() + ",source= " + contact.getSource());
                }
            }
        }
    }

    /**
     * Reads only the first line of /proc/cpuinfo and returns the text after the first colon and
     * whitespace. For example, "processor\t: 0" gives "0". It returns "" when there is no
     * separator or an IOException occurs.
     */
    private String readCpuInfo() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String[] cpuInfoList = reader.readLine().split(":\\s+", 2);
            return 2 <= cpuInfoList.length ? cpuInfoList[1] : "";
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.close(reader);
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }

        return "";
    }

    /**
     * deviceFingerPrint = random#deviceToken#pushToken#androidId#mac#brand#model#os#version#ip#cpuserial
     */
    String getDeviceFingerprint(Context ctx) {
        // The base fingerprint is built once and persisted under "device_fingerprint"; later calls
        // reuse it unchanged.
        SharedPreferences sp = ctx.getSharedPreferences("gmacs_share_data", Context.MODE_PRIVATE);
        String curFingerPrint = sp.getString("device_fingerprint", "");

        StringBuilder deviceFingerPrint = new StringBuilder(curFingerPrint);
        if (curFingerPrint.isEmpty()) {
            // The random UUID keeps fingerprints distinct across installs even when the device
            // fields below are blank.
            deviceFingerPrint.append(UUID.randomUUID()).append("#"); // random
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceToken;
            // Below API 23 the permission is granted at install time, so no runtime check is made.
            // Otherwise a missing permission or any exception leaves the device token as " ".
            if (Build.VERSION.SDK_INT < 23 || PermissionCheckerProxy.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                try {
                    deviceToken = TelephonyManagerProxy.getDeviceId(tm);
                } catch (Exception e) {
                    deviceToken = " ";
                }
            } else {
                deviceToken = " ";
            }
            deviceFingerPrint.append(deviceToken).append("#"); // device token
            deviceFingerPrint.append("").append("#"); // push token
            String androidID = SettingsProxy.Secure.getString(ctx.getContentResolver(), "android_id");
            deviceFingerPrint.append(androidID).append("#"); // android id
            // mac
            deviceFingerPrint.append(" # ").append("#");
            deviceFingerPrint.append(Build.BRAND).append("#"); // brand
            deviceFingerPrint.append(Build.MODEL).append("#"); // model
            deviceFingerPrint.append("android").append("#"); // os

            String cpuserial = readCpuInfo();
            // The cpu info is the last field of the stored string. It is saved without the version
            // and ip, which change between calls.
            deviceFingerPrint.append(cpuserial); // cpuserial
            sp.edit().putString("device_fingerprint", deviceFingerPrint.toString()).apply();
        }

        // The OS version and current IP are inserted just after the last '#', before the cpu info,
        // on every call. For example, a stored "...#android#cpu" becomes
        // "...#android#<version>#<ip>#cpu". A '#' inside the cpu text would move this insertion
        // point.
        int versionIndex = deviceFingerPrint.lastIndexOf("#") + 1;
        deviceFingerPrint.insert(versionIndex, Build.VERSION.RELEASE + "#" + StringUtil.getIpAddressString() + "#"); // version#ip

        curFingerPrint = deviceFingerPrint.toString();
        GLog.d("ClientManager", "fingerprint: " + curFingerPrint);
        return curFingerPrint;
    }

    @Override
    public ClientConfig getClientConfig() {
            // An expired in-memory config is still returned; the refresh is asynchronous and its
            // result is only visible on a later call.
            if (clientConfig != null) {
                if (clientConfig.configExpireTime < System.currentTimeMillis()) {
                    requestClientConfig();
                }
            } else {
                SharedPreferences sp = appContext.getSharedPreferences("gmacs_share_data", Context.MODE_PRIVATE);
                long expireTime = sp.getLong("configExpireTime", 0);
                String clientConfigStr = sp.getString("clientConfig", "");
                // A missing or expired stored config starts a request and returns null for now,
                // unless an in-memory value already exists.
                if (expireTime < System.currentTimeMillis() || TextUtils.isEmpty(clientConfigStr)) {
                    requestClientConfig();
                } else {
                    // A stored config is reused with its saved absolute expiry. A string that no
                    // longer parses leaves the cache empty, so later calls try again.
                    ClientConfig clientConfig = ClientConfig.parse(clientConfigStr);
                    if (clientConfig != null) {
                        clientConfig.configExpireTime = expireTime;
                        this.clientConfig = clientConfig;
                    }
                }
            }

        return clientConfig;
    }

    private void requestClientConfig() {
        // Nothing is requested while logged out, so getClientConfig keeps returning the cached
        // value or null.
        if (isClientLoggedIn()) {
            getClientInternal().requestSession("/user/getclientconfig", (HashMap<String, String>) null, new Define.RequestSessionCb() {
                @Override
                public void done(Define.ErrorInfo errorInfo, String s) {
                    if (errorInfo.getErrorCode() == 0) {
                        ClientConfig clientConfig = ClientConfig.parse(s);
                        if (clientConfig != null) {
                            // The server gives a relative lifetime in seconds, and it is turned
                            // into an absolute epoch-millisecond expiry. For example, 3600 becomes
                            // now + 3,600,000 ms.
                            clientConfig.configExpireTime = clientConfig.configExpireTime * 1000L + System.currentTimeMillis();

                            SharedPreferences sp = appContext.getSharedPreferences("gmacs_share_data", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putLong("configExpireTime", clientConfig.configExpireTime);
                            // The raw response is saved rather than the parsed object, so the
                            // cold-start path in getClientConfig parses it again.
                            editor.putString("clientConfig", s);
                            editor.apply();

                            ClientManager.this.clientConfig = clientConfig;
                        }
                    }
                    GLog.d("ClientManager", "requestClientConfig:" + errorInfo.getErrorMessage());
                }
            });
        } else {
            GLog.d("ClientManager", "requestClientConfig:" + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode() + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    @Override
    public long getLoginTimeStamp() {
        return loginTimeStamp;
    }

    /**
     * Stores the value as given, with no unit conversion; getLoginTimeStamp returns it unchanged.
     */
    void setLoginTimeStamp(long loginTimeStamp) {
        this.loginTimeStamp = loginTimeStamp;
    }

}
