/*
 * Builds the map of common request headers from app version, device, user, network, location and
 * session data, then, unless the URL is exempt, moves the headers named by HeaderEncryptManager
 * into one encrypted field. getParamMap collects the values, isNeedEncrypt decides on the URL, and
 * handleEncryptData removes the selected entries, serializes them to JSON, AES-encrypts them with
 * EncryptHelper and stores the Base64 result under "ebody". The returned map is new on every call.
 */
package com.dortefen.client_framework.rx.retrofit;

import android.content.Context;
import android.util.Base64;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client_core.utils.NetworkDetection;
import com.dortefen.client_framework.env.AppLaunch;
import com.dortefen.client_framework.env.Env;
import com.dortefen.client_framework.location.LocationManager;
import com.dortefen.client_framework.miit.MiitManager;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.utils.AndroidUtil;
import com.dortefen.client_framework.utils.DeviceIdSDKHelper;
import com.dortefen.client_framework.utils.DeviceIdUtils;
import com.dortefen.client_framework.utils.StatusBarUtil;
import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.utils.ui.ScreenUtils;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommonHeaderHelper {

    /**
     * Entries compared against the request URL in isNeedEncrypt; the list is public and mutable.
     */
    public static final ArrayList<String> LIST_NO_ENCRYPT_URL = new ArrayList<>();

    static {
        LIST_NO_ENCRYPT_URL.add("");
    }

    public static HashMap<String, String> getParamMap(Context mContext) {
        // With no URL the encryption step always runs, since isNeedEncrypt treats an empty URL as
        // needing it.
        return getParamMap(mContext, "");
    }

    public static HashMap<String, String> getParamMap(Context mContext, String url) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("app-code", "10");
        paramMap.put("version", AndroidUtils.getVersionName());
        paramMap.put("version-code", String.valueOf(AndroidUtils.getVersionCode()));
        paramMap.put("os-version", AndroidUtil.getSystemVersion());
        paramMap.put("channel-id", AndroidUtil.getChannel(mContext));
        paramMap.put("brand", AndroidUtil.getBrand());
        paramMap.put("model", AndroidUtil.getModel());
        paramMap.put("user-agent", "YCZP");
        paramMap.put("os", "2");
        paramMap.put("resolution", AndroidUtil.getResolution(mContext));
        paramMap.put("openudid", "");
        paramMap.put("idfa", "");
        paramMap.put("openadid", DeviceIdUtils.getDeviceId());
        paramMap.put("ici-build", Env.getIciBuildNumber());
        // A uid of -101 is sent as an empty string instead of the number.
        paramMap.put("uid", UserCenter.getUid() == -101 ? "" : String.valueOf(UserCenter.getUid()));
        paramMap.put("PPU", UserCenter.getAuth());
        paramMap.put("bgtype", "midavik");
        paramMap.put("oaid", MiitManager.getInstance().getOAID());
        paramMap.put("xxzl-cid", DeviceIdSDKHelper.getCId());
        paramMap.put("xxzl-sid", DeviceIdSDKHelper.getXxxzlSId());
        paramMap.put("xxzl-smartid", DeviceIdSDKHelper.getSmartId());
        paramMap.put("imei", "");
        paramMap.put("androidid", DeviceIdUtils.getAndroidId());
        paramMap.put("net-status", NetworkDetection.getNetworkType(ServiceProvider.getApplication()));
        paramMap.put("mac", "");
        CityBean locationData = LocationManager.getInstance().getLocationData();
        paramMap.put("lat", String.valueOf(locationData.getLatitude()));
        paramMap.put("lon", String.valueOf(locationData.getLongitude()));
        paramMap.put("fullpath", locationData.getFullpath());
        // Status bar height is converted from pixels to dp before sending.
        paramMap.put("status_bar_height", String.valueOf(ScreenUtils.px2dp(StatusBarUtil.getContextStatusBarHeight(ServiceProvider.getApplication()))));
        paramMap.put("zp-lspm", AppLaunch.getZplSpm());
        paramMap.put("session-id", AppLaunch.getSessionId());
        paramMap.put("zp-followid", DeviceIdUtils.getZpFollowId());
        if (isNeedEncrypt(url)) {
            handleEncryptData(paramMap);
        }
        return paramMap;
    }

    /**
     * 将需要加密的header打包
     */
    private static void handleEncryptData(HashMap<String, String> paramMap) {
        List<String> encryptHeader = HeaderEncryptManager.getInstance().getEncryptHeader();
        // A null list means no encryption at all: the map is returned with every header in plain
        // form and no ebody entry.
        if (encryptHeader == null) {
            return;
        }
        HashMap<String, String> needEncryptMap = new HashMap<>();
        // Removing through the iterator allows deleting entries while walking the map without
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> i = paramMap.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, String> entry = i.next();
            String key = entry.getKey();
            if (encryptHeader.contains(key)) {
                needEncryptMap.put(key, entry.getValue());
                i.remove();
            }
        }
        // Example: with encryptHeader [uid, PPU], both leave paramMap, become one JSON object, and
        // come back as a single ebody value.
        String needEncryptData = JsonUtils.toJson(needEncryptMap);
        EncryptHelper encryptHelper = new EncryptHelper();
        try {
            // A new cipher keyed from PUBLIC_KEY is built on every call. If anything here throws,
            // the selected headers have already been removed and no ebody is added, so the map
            // goes out without them.
            encryptHelper.encryptKey(EncryptHelper.PUBLIC_KEY);
            // NO_WRAP yields a single line with no trailing newline, unlike Base64.DEFAULT.
            paramMap.put("ebody", Base64.encodeToString(encryptHelper.encrypt(needEncryptData.getBytes()), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isNeedEncrypt(String url) {
        // An empty URL needs encryption without consulting the list.
        if (StringUtils.isEmpty(url)) {
            return true;
        }
        // Otherwise the URL is exempt when an entry of the list starts with it.
        for (String s : LIST_NO_ENCRYPT_URL) {
            if (s.startsWith(url)) {
                return false;
            }
        }
        return true;
    }
}
