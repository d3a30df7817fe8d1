/*
 * Builds the parameter map for one request through a ZCMBusinessMgr and later hands that request's
 * response back to the same manager in decrypt. The constructor fixes a per-instance uuid that
 * every manager call receives, so one instance serves both getRequestParams and the matching
 * decrypt, and release() follows for that uuid. When the encrypted branch runs, the manager's
 * three-element result replaces body, index and key, and a signature is computed over them.
 */
package com.dortefen.client_framework.rx.retrofit.secure;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dortefen.bangjob.secret.ZCMBusinessMgr;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.JsonUtils;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class EncrptyInterceptorModel {
    public static final String TAG = "EncrptyInterceptorModel";

    /**
     * Index sent when the manager step is skipped, fails or does not return three elements.
     */
    public final static String NOT_ENCRPTY_INDEX = "zcm";

    /**
     * Key names used in the outgoing parameter map.
     */
    public static String HBODY = "hbody";
    public static String CMD = "ecmd";
    public static String KEY = "ekey";
    public static String INDEX = "eindex";
    public static String SIGN = "esign";
    public static String UUID_2 = "uuid";
    public static String CENCRYPT = "cencrypt";
    public static String ENCRYPTYPE = "encrypType";

    private String index = NOT_ENCRPTY_INDEX;
    private String sign = "";
    private String key = "";
    private String cmd;
    private Map<String, String> map;
    private String uuid;

    private ZCMBusinessMgr zcmBusinessMgr;

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public EncrptyInterceptorModel(String cmd) {
        this.cmd = cmd;
        // A random UUID with its hyphens removed (32 hex characters), sent as the uuid parameter
        // and used for every manager call.
        this.uuid = UUID.randomUUID().toString().replace("-", "");
        this.zcmBusinessMgr = new ZCMBusinessMgr(ServiceProvider.getApplication(), new ZCMBusinessMgr.MessageCallback() {
            @Override
            public void message(int level, String msg) {
            }
        });
    }

    /**
     * The manager step runs when cmd is empty or encryType is true. Its failure is only logged, so
     * the request still goes out with the plain body, index "zcm" and an empty key.
     */
    private Map<String, String> checkResult(String hbody, boolean encryType) {
        Map<String, String> params = new HashMap<>();

        params.put(CMD, this.cmd);

        if (TextUtils.isEmpty(cmd) || encryType) {
            // 需要走加密组件
            try {
                String[] strings = zcmBusinessMgr.unz5pzfix1jfy3hqyuyvqq(this.uuid, hbody);
                // Element 0 becomes the body, 1 the index and 2 the key; any other length leaves
                // all three unchanged.
                if (strings != null && strings.length == 3) {
                    hbody = strings[0];
                    index = strings[1];
                    this.key = strings[2];
                } else {
                    Logger.td(TAG, "ZCMBusinessMgr.encrptyHbody result is null or empty~!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.td(TAG, "ZCMBusinessMgr.encrptyHbody had an exception~!");
            }
        }

        try {
            // The sign is computed after the body replacement and before URL encoding, over uuid,
            // body, cmd, key and index in that order.
            this.sign = zcmBusinessMgr.zdo4i1uyyhqsmvpopdtoaa(new String[]{this.uuid, hbody, cmd, key, index});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.td(TAG, "ZCMBusinessMgr.sign had an exception~!");
        }

        try {
            // Encoding comes last so only the transmitted value is escaped; an empty body is sent
            // unencoded.
            if (!TextUtils.isEmpty(hbody)) {
                hbody = URLEncoder.encode(hbody, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Logger.td(TAG, "UnsupportedEncodingException had an exception~!");
        }

        params.put(KEY, this.key);
        params.put(INDEX, index);
        // The sign parameter is omitted entirely when signing failed or returned empty.
        if (!TextUtils.isEmpty(this.sign)) {
            params.put(SIGN, this.sign);
        }
        params.put(HBODY, hbody);
        params.put(UUID_2, this.uuid);
        Logger.td(TAG, "getRequestParasms: " + JsonUtils.toJson(params));
        return params;
    }

    /**
     * 对外返回参数。
     *
     * @param encrptyType 是否加密
     */
    public Map<String, String> getRequestParams(boolean encrptyType, boolean disableHtmlEscaping) {
        // A non-empty hbody already in the map is used as the body; otherwise the whole map is
        // serialized to JSON.
        String hbody = map.get(HBODY);
        Logger.en("dbg", "[EncrptyInterceptorModel] getRequestParams == " + disableHtmlEscaping);
        if (TextUtils.isEmpty(hbody)) {
            if (disableHtmlEscaping) {
                final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                hbody = gson.toJson(map);
            } else {
                hbody = JsonUtils.toJson(map);
            }
        }
        Logger.en("dbg", "[EncrptyInterceptorModel] getRequestParams hbody length== " + (hbody == null ? 0 : hbody.length()));
        return checkResult(hbody, encrptyType);
    }

    public Map<String, String> getRequestParams(boolean encrptyType) {
        String hbody = map.get(HBODY);
        if (TextUtils.isEmpty(hbody)) {
            hbody = JsonUtils.toJson(map);
        }
        return checkResult(hbody, encrptyType);
    }

    /**
     * json数据解密
     */
    public byte[] decrypt(byte[] result) throws Exception {
        // The response is Base64-decoded with default flags and then passed to the manager
        // together with this request's uuid.
        return zcmBusinessMgr.nuvbtdxcz2tnbyzxugrfxg(uuid, Base64.decode(result, Base64.DEFAULT));
    }

    public byte[] decrypt(String result) throws Exception {
        return zcmBusinessMgr.nuvbtdxcz2tnbyzxugrfxg(uuid, Base64.decode(result, Base64.DEFAULT));
    }

    public void release() {
        // GenericDeserializeFunc calls this in a finally block after each decrypt attempt.
        zcmBusinessMgr.oddzrmv1ws1arjfctsy9dq(uuid);
    }

}
