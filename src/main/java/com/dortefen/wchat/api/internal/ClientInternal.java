/*
 * Every request takes one path: requestSession or requestSessionJson adds the account fields that
 * login stored, post runs the call on a pool thread, and the envelope becomes an ErrorInfo for the
 * callback. login has to come first, because before it requests carry empty ids and source -1. A
 * successful login sets the online flag, logout or a kick clears it, and the poll loop keeps going
 * while it is true. Listeners and callbacks run on pool or poll threads, not on the caller's
 * thread.
 */
package com.dortefen.wchat.api.internal;

import android.util.Log;

import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.GlobalSearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The WChat core of one account. It talks to the IM server over HTTP: every call is a POST to
 * IM_HOST + path carrying the account (user_id, user_source, im_token); the reply is the envelope
 * {"code","msg","data"}. While logged in it polls /msg/poll for received messages and commands;
 * the server answers code 2 once another device has taken the account (kicked off).
 */
public class ClientInternal {
    private static final String TAG = "WChatCore";
    static final String IM_HOST = "https://im-api.example";
    /** 与服务端保持连接的轮询间隔 */
    static final long POLL_INTERVAL_MS = 1000;
    /**
     * Envelope code meaning another device took the account; both post and the poll loop check for
     * it.
     */
    static final int KICKED_OFF = 2;

    /**
     * Unbounded cached pool: each request gets a free or new thread, so replies can come back in
     * any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Volatile because login writes these on the caller's thread while pool and poll threads read
     * them; before login, requests send these defaults.
     */
    private volatile String userId = "";
    private volatile int source = -1;
    private volatile String imToken = "";
    private volatile String deviceId = "";
    /**
     * True from a successful login until logout or a kick; the poll loop and the kick checks read
     * it.
     */
    private volatile boolean online;
    private Thread pollThread;
    /**
     * notifyConnect and the poll loop copy these to a local before the null check, so a listener
     * cleared meanwhile is not called on null.
     */
    private Define.ConnectListener connectListener;
    private Define.ReceiveListener receiveListener;
    /**
     * extendAbility and smartId are sent only by login, so setting them afterwards takes effect at
     * the next login.
     */
    private long extendAbility;
    private String smartId = "";
    private String deviceFingerprint = "";

    public static int getVersionCode() {
        return 1;
    }

    public void setConnectListener(Define.ConnectListener listener) {
        this.connectListener = listener;
    }

    public void setReceiveListener(Define.ReceiveListener listener) {
        this.receiveListener = listener;
    }

    public void setExtendAbility(long extendAbility) {
        this.extendAbility = extendAbility;
    }

    public void setSmartId(String deviceFingerprint, String smartId) {
        this.deviceFingerprint = deviceFingerprint;
        this.smartId = smartId;
    }

    /**
     * Logs the account in with the token the business server gave; on success the connection is
     * up (status CONNECTED) and polling starts.
     */
    public void login(final String userId, final int source, final String token, final String deviceId,
                      final Define.RequestSessionCb cb) {
        // These are stored before the request because requestSession reads them to fill the
        // account keys.
        this.userId = userId;
        this.source = source;
        this.imToken = token;
        this.deviceId = deviceId;
        // CONNECTING is reported at once on the caller's thread; the later statuses arrive on a
        // pool thread.
        notifyConnect(new Define.ErrorInfo(0, "", ""), Define.ConnectionStatus.CONNECTING);
        HashMap<String, String> params = new HashMap<>();
        params.put("smart_id", smartId);
        params.put("extend_ability", String.valueOf(extendAbility));
        requestSession("/user/login", params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                if (errorInfo.getErrorCode() == 0) {
                    // Polling starts before CONNECTED is reported, so online is already true when
                    // the listener sees that status.
                    startPolling();
                    notifyConnect(errorInfo, Define.ConnectionStatus.CONNECTED);
                } else {
                    notifyConnect(errorInfo, Define.ConnectionStatus.DISCONNECTED);
                }
                cb.done(errorInfo, response);
            }
        });
    }

    /**
     * Ends the session on the server and stops polling.
     */
    public void logout() {
        if (!online) {
            return;
        }
        // Clearing online first ends the poll loop after its current round and keeps a kick reply
        // to this logout from being reported. The logout reply is ignored, and the account fields
        // stay.
        online = false;
        requestSession("/user/logout", null, null);
    }

    public boolean isOnline() {
        return online;
    }

    public void mergeUser(String userId, int userSource, final Define.MergeUserCb cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("merge_user_id", userId);
        params.put("merge_user_source", String.valueOf(userSource));
        requestSession("/user/merge", params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                cb.done(errorInfo);
            }
        });
    }

    public void checkUserHasMsg(String userId, int userSource, final Define.CheckMergeCb cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("check_user_id", userId);
        params.put("check_user_source", String.valueOf(userSource));
        requestSession("/user/has_msg", params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                JSONObject data = dataOf(response);
                // Any failure gives false: a nonzero code, an unparsable reply, no data object, or
                // no has_msg; {"code":0,"data":{"has_msg":true}} gives true.
                cb.done(errorInfo.getErrorCode() == 0 && data != null && data.optBoolean("has_msg"));
            }
        });
    }

    public void globalSearch(String keyword, int searchType, int pageIndex, final Define.SearchResultCb cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("search_type", String.valueOf(searchType));
        params.put("page_index", String.valueOf(pageIndex));
        requestSession("/search/global", params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                JSONObject data = dataOf(response);
                // Without a data object, the result holds an empty one, so its data is never null.
                cb.done(errorInfo, new GlobalSearchResult(data == null ? new JSONObject() : data));
            }
        });
    }

    /**
     * Posts a form to the IM server. cb gets the envelope's code and message, and the whole reply
     * text; a transport failure is code -1.
     */
    public void requestSession(final String path, final HashMap<String, String> params, final Define.RequestSessionCb cb) {
        final StringBuilder form = new StringBuilder();
        Map<String, String> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        // Account keys are put after the caller's params, so a caller's own user_id or im_token is
        // overwritten.
        all.put("user_id", userId);
        all.put("user_source", String.valueOf(source));
        all.put("im_token", imToken);
        all.put("device_id", deviceId);
        try {
            // HashMap order is not fixed, so pair order varies; each key and value is URL-encoded,
            // e.g. keyword "a b" becomes keyword=a+b, and a null value is sent as empty.
            for (Map.Entry<String, String> e : all.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            Log.e(TAG, "form", e);
        }
        post(path, "application/x-www-form-urlencoded", form.toString(), cb);
    }

    /**
     * Posts a JSON body (the account fields added) to the IM server.
     */
    public void requestSessionJson(String path, JSONObject body, Define.RequestSessionCb cb) {
        try {
            body.put("user_id", userId);
            // The body is changed in place, and here user_source goes as a JSON number, while the
            // form sends it as text.
            body.put("user_source", source);
            body.put("im_token", imToken);
            body.put("device_id", deviceId);
        } catch (Exception e) {
            Log.e(TAG, "json", e);
        }
        post(path, "application/json; charset=utf-8", body.toString(), cb);
    }

    private void post(final String path, final String contentType, final String body, final Define.RequestSessionCb cb) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Define.ErrorInfo error;
                String text = null;
                try {
                    // text is kept even when it is not a JSON envelope, so cb still gets the raw
                    // reply.
                    text = postNow(path, contentType, body);
                    JSONObject envelope = new JSONObject(text);
                    // A reply without a code counts as -1 under "gmacs"; a transport or parse
                    // failure is -1 under "network" with the exception message.
                    error = new Define.ErrorInfo(envelope.optInt("code", -1), envelope.optString("msg"), "gmacs");
                } catch (Exception e) {
                    error = new Define.ErrorInfo(-1, String.valueOf(e.getMessage()), "network");
                }
                // Any request's reply can report the kick, but only while online; clearing the
                // flag also stops the poll loop after its round.
                if (error.errorCode == KICKED_OFF && online) {
                    online = false;
                    notifyConnect(error, Define.ConnectionStatus.KICKED_OFF);
                }
                if (cb != null) {
                    cb.done(error, text);
                }
            }
        });
    }

    private static String postNow(String path, String contentType, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(IM_HOST + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Ten-second limits on connecting and on each read make a stalled server fail as a
            // network error.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Statuses of 400 and up are read from the error stream, so the server's envelope is
            // still parsed; a null stream gives an empty string, which then fails parsing.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; in != null && (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Returns the envelope's data object, or null when the reply is null, unparsable or has no
     * object under data.
     */
    public static JSONObject dataOf(String response) {
        try {
            return new JSONObject(response).optJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }

    private void notifyConnect(Define.ErrorInfo errorInfo, Define.ConnectionStatus status) {
        Define.ConnectListener listener = connectListener;
        if (listener != null) {
            listener.done(errorInfo, status);
        }
    }

    /**
     * Synchronized, so concurrent calls start at most one thread. If the old thread is still
     * alive, e.g. sleeping after a logout, setting online back to true lets it continue instead of
     * starting another.
     */
    private synchronized void startPolling() {
        online = true;
        if (pollThread != null && pollThread.isAlive()) {
            return;
        }
        pollThread = new Thread("wchat-poll") {
            @Override
            public void run() {
                while (online) {
                    try {
                        // The body is built by hand each round from the current fields, so a new
                        // login's account is used from the next round.
                        String text = postNow("/msg/poll", "application/x-www-form-urlencoded",
                                "user_id=" + URLEncoder.encode(userId, "UTF-8") + "&user_source=" + source
                                        + "&im_token=" + URLEncoder.encode(imToken, "UTF-8")
                                        + "&device_id=" + URLEncoder.encode(deviceId, "UTF-8"));
                        JSONObject envelope = new JSONObject(text);
                        int code = envelope.optInt("code", -1);
                        if (code == KICKED_OFF) {
                            online = false;
                            notifyConnect(new Define.ErrorInfo(code, envelope.optString("msg"), "gmacs"),
                                    Define.ConnectionStatus.KICKED_OFF);
                            // A kick ends the loop at once, without the interval sleep.
                            break;
                        }
                        JSONObject data = envelope.optJSONObject("data");
                        Define.ReceiveListener listener = receiveListener;
                        // Other codes, a missing data object or no receive listener drop the
                        // round's reply; the next round asks again.
                        if (code == 0 && data != null && listener != null) {
                            JSONArray messages = data.optJSONArray("messages");
                            if (messages != null && messages.length() > 0) {
                                listener.onMessages(messages);
                            }
                            JSONArray commands = data.optJSONArray("commands");
                            for (int i = 0; commands != null && i < commands.length(); i++) {
                                listener.onCommand(commands.optString(i));
                            }
                        }
                    } catch (Exception e) {
                        // Errors are only logged, so a failed round does not stop polling.
                        Log.w(TAG, "poll: " + e.getMessage());
                    }
                    try {
                        // The sleep follows each request, so rounds start every request time plus
                        // one second.
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        };
        pollThread.setDaemon(true);
        pollThread.start();
    }
}
