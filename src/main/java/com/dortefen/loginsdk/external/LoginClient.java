/*
 * Callers register a LoginCallback and then start a request. The work runs one request at a time
 * on a single background thread, and every result goes through post, which moves it to the main
 * thread and then hands it to each callback registered at that moment. Form posts share one helper
 * that turns key/value pairs into a form body and the answer into JSON. Any exception becomes a
 * failed result with a network message.
 */
package com.dortefen.loginsdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.loginsdk.model.GatewayInfoBean;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the passport login SDK's client (a remote sign-in service): it keeps the registered
 * callbacks and answers on the main thread. SMS codes and sign-in go to the passport service's
 * /passport/sms/send, /passport/login/phone and /passport/login/account; the session it opens (PPU and
 * uid) is kept in the "yc_auth" preferences, where the app reads its credentials. No carrier one-tap
 * login is available.
 */
public class LoginClient {

    /** 找回密码 */
    public static final int LAUNCH_RESET_PASSWORD = 20;
    /** 注销账号 */
    public static final int LAUNCH_OFF_ACCOUNT = 31;
    /** 账号与安全 */
    public static final int LAUNCH_ACCOUNT_SAFETY = 42;

    /**
     * Receives carrier phone-number lookups; here both lookups answer with code -1.
     */
    public interface IGatewayCallBack {
        void onGatewayCallBack(GatewayInfoBean gatewayInfoBean);
    }

    /**
     * Copy-on-write, so a callback can unregister itself inside its own event without disturbing
     * the loop in post.
     */
    private static final List<LoginCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * A main-looper handler, so every event reaches the callbacks on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void register(LoginCallback callback) {
        // Null and a callback already present (by equals) are ignored, so each callback gets an
        // event once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unregister(LoginCallback callback) {
        callbacks.remove(callback);
    }

    private interface Event {
        void send(LoginCallback callback);
    }

    /**
     * The callback list is read when the runnable runs, so a callback unregistered in between gets
     * nothing.
     */
    private static void post(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LoginCallback callback : callbacks) {
                    event.send(callback);
                }
            }
        });
    }

    /**
     * 打开登录SDK的页面；这里没有密码找回与账号安全页，注销直接完成
     */
    public static void launch(Context context, int code) {
        // Other codes, such as LAUNCH_ACCOUNT_SAFETY, do nothing.
        if (code == LAUNCH_OFF_ACCOUNT) {
            post(callback -> callback.onOffAccountFinished(true, null));
        } else if (code == LAUNCH_RESET_PASSWORD) {
            post(callback -> callback.onResetPasswordFinished(false, "请使用手机验证码登录"));
        }
    }

    /**
     * 运营商预取号：没有运营商通道，返回失败
     */
    public static void prefetchPhoneInfo(IGatewayCallBack callBack) {
        // Answers at once on the calling thread, not through post.
        callBack.onGatewayCallBack(new GatewayInfoBean(-1, "gateway unavailable"));
    }

    /**
     * prefetch is ignored; the answer is the same as from prefetchPhoneInfo.
     */
    public static void fetchPhoneInfo(GatewayInfoBean prefetch, IGatewayCallBack callBack) {
        callBack.onGatewayCallBack(new GatewayInfoBean(-1, "gateway unavailable"));
    }

    public static void cancelNonUIRequests(Context context) {
    }

    private static final String PASSPORT = "https://passport.recruit.example";
    /**
     * One worker thread, so sign-in and SMS requests run in the order they are made.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * POSTs the form to the passport service; the answer is {"code":0,"msg":"","data":{...}}.
     */
    private static JSONObject passport(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Reads form as key, value pairs; a trailing key without a value is dropped, and a null
        // value is sent empty. Keys go in as written and only values are URL-encoded: ("phone",
        // "138 00") gives phone=138+00.
        for (int i = 0; i + 1 < form.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(PASSPORT + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Codes of 400 and above read the error stream, so a JSON error body still reaches the
            // caller.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while (in != null && (len = in.read(buf)) != -1) {
                answer.write(buf, 0, len);
            }
            // An empty or non-JSON body throws here, and the callers report that as a network
            // failure.
            return new JSONObject(answer.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    public static void requestPhoneCodeForLogin(Context context, final String phone) {
        executor.execute(() -> {
            int code;
            String msg;
            try {
                JSONObject answer = passport("/passport/sms/send", "phone", phone);
                // A missing code counts as -1, a failure.
                code = answer.optInt("code", -1);
                msg = answer.optString("msg");
            } catch (Exception e) {
                code = -1;
                msg = "网络异常，请稍后重试";
            }
            // Only code 0 is success.
            final boolean ok = code == 0;
            // tokenCode is the send time in milliseconds on success and null otherwise.
            final VerifyMsgBean bean = new VerifyMsgBean(code, msg, ok ? String.valueOf(System.currentTimeMillis()) : null);
            // msg is assigned in two branches, so it isn't effectively final; the lambda captures
            // this copy instead.
            final String tip = msg;
            post(callback -> callback.onSMSCodeSendFinished(ok, tip, bean));
        });
    }

    public static void requestLoginWithPhone(final Context context, final String phone, final String code, String tokenCode) {
        executor.execute(() -> signIn(context, "/passport/login/phone", "phone", phone, "code", code));
    }

    public static void requestLoginWithAccountPassword(final Context context, final String account, final String password) {
        executor.execute(() -> signIn(context, "/passport/login/account", "account", account, "password", password));
    }

    private static void signIn(Context context, String path, String... form) {
        try {
            JSONObject answer = passport(path, form);
            int code = answer.optInt("code", -1);
            JSONObject data = answer.optJSONObject("data");
            // A nonzero code or a missing data object is a failure that carries the server's code
            // and msg.
            if (code != 0 || data == null) {
                final String msg = answer.optString("msg", "登录失败");
                final LoginSDKBean bean = new LoginSDKBean(code, msg, 0);
                post(callback -> callback.onLoginFinished(false, msg, bean));
                return;
            }
            // commit finishes writing before the success event is posted, so callbacks that read
            // yc_auth see the new ppu and uid. Missing fields store an empty ppu and a uid of
            // -101.
            context.getApplicationContext().getSharedPreferences("yc_auth", Context.MODE_PRIVATE).edit()
                    .putString("ppu", data.optString("ppu"))
                    .putLong("uid", data.optLong("uid", -101L))
                    .commit();
            // isreg defaults to 0 when the answer leaves it out.
            final LoginSDKBean bean = new LoginSDKBean(0, "", data.optInt("isreg", 0));
            post(callback -> callback.onLoginFinished(true, "", bean));
        } catch (Exception e) {
            // Covers network and JSON errors; the bean then has code -1.
            login(false, "网络异常，请稍后重试");
        }
    }

    /**
     * 把登录结果发给已注册的回调
     */
    public static void login(final boolean ok, final String failMsg) {
        // Success sends code 0 and an empty message; failure sends code -1 and failMsg; isreg is
        // always 0.
        post(callback -> callback.onLoginFinished(ok, ok ? "" : failMsg,
                new LoginSDKBean(ok ? 0 : -1, ok ? "" : failMsg, 0)));
    }
}
