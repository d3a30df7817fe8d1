/*
 * Keeps every IM account client of the process in a static list. initClients builds the list once,
 * one client per SDKOptions, and binds the first client to ClientManager. Each client owns its
 * core connection and four managers, and the constructor routes incoming messages to the
 * MessageManager and commands to the CommandManager. Login stores the user identity and calls the
 * core login; on success it marks the client logged in and fires the registered status callback.
 * Logout reverses that and empties both stores. loginBatch and logoutBatch run these steps over
 * several clients.
 */
package com.common.gmacs.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.gmacs.utils.GLog;
import com.common.gmacs.utils.GmacsEnvi;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.InitParams;
import com.dortefen.wchat.api.internal.ClientInternal;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 一个IM账号的客户端：内核（ClientInternal）、登录态，以及会话、消息、联系人、指令各管理器。
 * 客户端在 initClients 时按 SDKOptions 建好，第一个绑定到 ClientManager。
 */
public class WChatClient {
    /**
     * Application context, set by initClients. Until then getDeviceId returns an empty string.
     */
    public static Context sAppContext;
    public static String sAppVersion = "";
    private static int sServerEnvi;
    /**
     * Filled once under its own lock. at and getClients read it under the same lock, and
     * getClients returns a copy so callers can iterate without holding the lock.
     */
    private static final List<WChatClient> sClients = new ArrayList<>();

    private final ClientInternal coreClient = new ClientInternal();
    private final ContactsManager contactsManager = new ContactsManager(this);
    private final RecentTalkManager recentTalkManager = new RecentTalkManager(this);
    private final MessageManager messageManager = new MessageManager(this);
    private final CommandManager commandManager = new CommandManager(this);
    final SDKOptions options;
    /** 登录期间的会话数据与用户信息缓存，登出时清空 */
    final Map<String, Object> sessionStore = new HashMap<>();
    final Map<String, Object> userStore = new HashMap<>();
    private volatile String userId = "";
    private volatile int source = -1;
    private volatile String imToken = "";
    private volatile boolean loggedIn;
    /**
     * Set by regLoginStatusCb and read once per call by setLoginState.
     */
    private Define.RegLoginStatusCb loginStatusCb;

    private WChatClient(SDKOptions options) {
        this.options = options;
        coreClient.setReceiveListener(new Define.ReceiveListener() {
            @Override
            public void onMessages(JSONArray messages) {
                messageManager.onReceived(messages);
            }

            @Override
            public void onCommand(String command) {
                commandManager.onReceived(command);
            }
        });
    }

    /**
     * Only the first call builds clients. Later calls still refresh sAppContext and GmacsEnvi,
     * then return before binding. optionsList must hold at least one entry, because the first
     * client is bound and the first options' talkLimit feeds InitParams.
     */
    public static void initClients(Context context, List<SDKOptions> optionsList) {
        sAppContext = context.getApplicationContext();
        GmacsEnvi.initialize(context);
        synchronized (sClients) {
            if (!sClients.isEmpty()) {
                return;
            }
            for (SDKOptions options : optionsList) {
                sClients.add(new WChatClient(options));
            }
        }
        ClientManager.getInstance().bindClient(sClients.get(0));
        InitParams params = new InitParams();
        params.talk_limit = optionsList.get(0).talkLimit;
        ClientManager.getInstance().initWithParams(context, params);
    }

    /**
     * Returns null for an index at or past the end, e.g. at(2) when there are two clients.
     */
    public static WChatClient at(int index) {
        synchronized (sClients) {
            return index < sClients.size() ? sClients.get(index) : null;
        }
    }

    public static List<WChatClient> getClients() {
        synchronized (sClients) {
            return new ArrayList<>(sClients);
        }
    }

    public static int getServerEnvi() {
        return sServerEnvi;
    }

    public static void setServerEnvi(int envi) {
        sServerEnvi = envi;
    }

    /**
     * Valid means a non-empty id and a source of 0 or more. The -1 a client holds before login
     * fails this check.
     */
    public static boolean checkUserValidate(String userId, int userSource) {
        return !TextUtils.isEmpty(userId) && userSource >= 0;
    }

    /**
     * 逐个登录；全部完成后回调最后一个失败的结果，全部成功时为 0。
     */
    public static void loginBatch(HashMap<WChatClient, LoginUser> clients, final ClientManager.CallBack callback) {
        // One-element arrays let the anonymous callback change these values. pending starts at the
        // number of clients, so with an empty map the callback is never called.
        final int[] pending = {clients.size()};
        final int[] result = {0};
        final String[] message = {""};
        for (Map.Entry<WChatClient, LoginUser> e : clients.entrySet()) {
            e.getKey().login(e.getValue(), new ClientManager.CallBack() {
                @Override
                public void done(int errorCode, String errorMessage) {
                    // Updates run under the pending array's lock. Each failure overwrites the
                    // stored code, so the reported error comes from the last failure to finish.
                    // E.g. three clients where only the second fails with 1001: once the third
                    // completes, the callback gets 1001 and that failure's message.
                    synchronized (pending) {
                        if (errorCode != 0) {
                            result[0] = errorCode;
                            message[0] = errorMessage;
                        }
                        if (--pending[0] == 0 && callback != null) {
                            callback.done(result[0], message[0]);
                        }
                    }
                }
            });
        }
    }

    public static void logoutBatch(List<WChatClient> clients) {
        for (WChatClient client : clients) {
            client.logout();
        }
    }

    private void login(final LoginUser user, final ClientManager.CallBack callback) {
        // The identity is stored before the request so status callbacks and isSelf see it. It
        // stays set if login fails.
        this.userId = user.userId;
        this.source = user.userSource;
        this.imToken = user.sign;
        coreClient.login(user.userId, user.userSource, user.sign, getDeviceId(), new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                if (errorInfo.getErrorCode() == 0) {
                    ClientManager.getInstance().setLoginTimeStamp(System.currentTimeMillis());
                    setLoginState(true);
                    ClientManager.getInstance().getLoginUserInfo(user.userId, user.userSource);
                } else {
                    GLog.e("WChatClient", "login failed: " + errorInfo.getErrorMessage());
                }
                // callback must not be null; it is called on success and on failure alike.
                callback.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
            }
        });
    }

    /**
     * Runs the core logout first, then the shared ClientManager, then the local state. The status
     * callback fires only if the client was logged in.
     */
    private void logout() {
        coreClient.logout();
        ClientManager.getInstance().logout();
        setLoginState(false);
        sessionStore.clear();
        userStore.clear();
    }

    void setLoginState(boolean loggedIn) {
        // The callback fires only on a real change, so passing false to a client that never logged
        // in reports nothing. It is read once, so the null check and the call use the same
        // reference.
        boolean changed = this.loggedIn != loggedIn;
        this.loggedIn = loggedIn;
        Define.RegLoginStatusCb cb = loginStatusCb;
        if (changed && cb != null) {
            cb.onLoginStatus(userId, source, loggedIn);
        }
    }

    void regLoginStatusCb(Define.RegLoginStatusCb cb) {
        this.loginStatusCb = cb;
    }

    public ClientInternal getCoreClient() {
        return coreClient;
    }

    public String getUserId() {
        return userId;
    }

    public int getSource() {
        return source;
    }

    public String getIMToken() {
        return imToken;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Both id and source must match; the same id under another source counts as a different user.
     */
    public boolean isSelf(String targetUserId, int targetUserSource) {
        return TextUtils.equals(userId, targetUserId) && source == targetUserSource;
    }

    /**
     * 本机的设备ID，首次生成后保存。
     */
    public String getDeviceId() {
        // Without initClients there is no context and no stored id, so an empty string is
        // returned.
        if (sAppContext == null) {
            return "";
        }
        SharedPreferences sp = sAppContext.getSharedPreferences("gmacs_share_data", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", "");
        // The first call generates a random UUID and saves it under device_id. Later calls, and
        // later app runs, return the same id.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public ContactsManager getContactsManager() {
        return contactsManager;
    }

    public RecentTalkManager getRecentTalkManager() {
        return recentTalkManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }
}
