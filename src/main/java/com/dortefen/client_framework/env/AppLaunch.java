/*
 * Holds process-wide launch state in static fields. One is a session ID that tags reported events;
 * it is created when the class loads and is replaced by each newSessionId call. The other is an
 * spm value that parseNativeSchemeStyleSpm fills from a scheme link by reading the link's data
 * query parameter as JSON and storing its zp-lspm entry through setZplSpm. traceAppLaunch records
 * how the app was entered as an action trace.
 */
package com.dortefen.client_framework.env;

import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.client_core.utils.UUIDUtils;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.utils.log.Logger;

import org.json.JSONObject;

/**
 * 启动相关数据
 * 本类提供：调用各种启动传参
 *
 */
public class AppLaunch {
    public static final String TAG = AppLaunch.class.getSimpleName();

    public static final String LAUNCH_TYPE_APP = "app";
    public static final String LAUNCH_TYPE_SCHEME = "scheme";
    public static final String LAUNCH_TYPE_PUSH = "push";
    public static final String LAUNCH_TYPE_WX = "wx";
    public static final String LAUNCH_TYPE_SMS = "sms";

    /**
     * zplL SPM 埋点
     */
    private static final String SPM_PARSER_FLAG = "zp-lspm";

    /**
     * 启动唯一id，默认自动生成。
     */
    private static String sessionId = newSessionId();
    /**
     * Starts empty and is never null, since setZplSpm maps null or empty input to an empty string.
     */
    private static String zplSpm = "";

    /**
     * 获取当前App的唯一id，用于作为打点上报的sessionId,
     * 在App启动的时候会初始化生成默认值，需要新的 sessionId 时直接使用newSessionId 创建即可。
     */
    public static String getSessionId() {
        Logger.d(TAG, "getSessionId: " + sessionId);
        return sessionId;
    }

    /**
     * 生成一个新的sessionId 并且保存到变量中，会覆盖原有数据。
     */
    public static synchronized String newSessionId() {
        // The ID is the current time in milliseconds, an underscore, then the string returned by
        // UUIDUtils.get8UUID.
        sessionId = System.currentTimeMillis() + "_" + UUIDUtils.get8UUID();
        Logger.d(TAG, "newSessionId: " + sessionId);
        return sessionId;
    }


    /*****************************************zplL 用户点击的spm值 start*****************************************/
    /**
     * 获取当前App的zplL spm值。
     */
    public static String getZplSpm() {
        Logger.d(TAG, "getZplSpm: " + zplSpm);
        return zplSpm;
    }

    /**
     * 设置zplL 的 spm 值，为空时清空。
     *
     * @param spm spm值
     */
    public static void setZplSpm(String spm) {
        if (TextUtils.isEmpty(spm)) {
            zplSpm = "";
        } else {
            zplSpm = spm;
            Logger.d(TAG, "setZplSpm: " + zplSpm);
        }
    }

    /**
     * 从 scheme 的 data 参数中解析 spm，data 为 JSON 字符串，
     * 其中 "zp-lspm" 字段即为 spm 值。
     *
     * @param data scheme数据
     */
    public static void parseNativeSchemeStyleSpm(String data) {
        // Clearing first means a link without a usable spm leaves no value from an earlier launch
        // behind.
        setZplSpm("");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The argument is parsed as a URI, not as JSON; the JSON sits in its data query parameter,
        // which getQueryParameter returns decoded. For example, a link ending in
        // ?data=%7B%22zp-lspm%22%3A%22a.b%22%7D gives JSON whose zp-lspm is a.b, so the spm
        // becomes a.b.
        Uri uri = Uri.parse(data);
        String dataParams = uri.getQueryParameter("data");
        if (TextUtils.isEmpty(dataParams)) {
            return;
        }
        parseSpmDirectly(dataParams);
    }


    /**
     * 直接解析SPM数据
     *
     * @param data JSON 字符串
     */
    private static void parseSpmDirectly(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject params = new JSONObject(data);
            // Only a present key changes the value, and an empty zp-lspm string clears it through
            // setZplSpm. Malformed JSON is swallowed and leaves the spm as it was.
            if (params.has(SPM_PARSER_FLAG)) {
                String jumpSpm = params.optString(SPM_PARSER_FLAG);
                AppLaunch.setZplSpm(jumpSpm);
            }
        } catch (Exception e) {
            // do nothing.
        }
    }
    /*****************************************zplL 用户点击的spm值 end*****************************************/

    /**
     * 记录进入app的类型
     *
     * @param type 启动类型
     */
    public static void traceAppLaunch(String type) {
        // The type argument is passed unchecked as the trace's type parameter.
        new ActionTrace.Builder(PageInfo.get(AppLaunch.class))
                .with("app", "launch", "system")
                .appendParam("type", type).trace();
    }
}
