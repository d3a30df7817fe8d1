/*
 * Keeps a list of fallback hosts for each host and, after failed requests, rewrites request URLs
 * so that later calls go to the next host in that list. initHostMap must run first. It builds
 * hostMap (each original host mapped to its ordered fallbacks) from the cached config, or from the
 * built-in JSON when none is cached, and it creates the two empty lookup maps. isReplaceHost
 * decides from a response whether to advance, setReadHostMap moves the current host one step along
 * its list, and getUpdateUrl swaps the host of a URL for the current choice. Changes apply to the
 * next request, not to the one that failed.
 */
package com.midavik.android.common.instance;

import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.json.UpdateHostJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取host实例
 */

public class UpdateHostInstance {
    /**
     * Created lazily on the first call to getUpdateHostInstance; getUpdateUrl reads this static
     * field directly instead of using this.
     */
    private static UpdateHostInstance updateHostInstance;
    public Map<String, List<String>> hostMap;// 一套完整的域名映射列表
    public Map<String, String> readHostMap;// 当前可读取的域名
    /**
     * Lets setReadHostMap recognise a failing URL that already uses a substitute host and find the
     * original key it belongs to.
     */
    public Map<String, String> writeHostMap;// 当前读取域名到原域名的反向映射

    /**
     * These are the thresholds isReplaceHost uses: exactly 200 together with a JSON parse error,
     * or any code of 300 or above, triggers a switch.
     */
    public static final int NETWORK_SUCCESS = 200;
    public static final int NETWORK_HTTPRESPONSE = 300;

    /**
     * This default mapping is parsed by initHostMap when no fetched config is cached; each key
     * lists four substitute hosts, tried in order.
     */
    public String hsotJson = "{\"code\":0,\"data\":{\"appconfig*chinahr*com\":[\"appconfig1.jobportal.example\",\"appconfig2.jobportal.example\",\"appconfig3.jobportal.example\",\"appconfig4.jobportal.example\"],\"imgs*chinahr*com\":[\"imgs1.jobportal.example\",\"imgs2.jobportal.example\",\"imgs3.jobportal.example\",\"imgs4.jobportal.example\"],\"my*api*chinahr*com\":[\"my1.api.jobportal.example\",\"my2.api.jobportal.example\",\"my3.api.jobportal.example\",\"my4.api.jobportal.example\"],\"my*app*chinahr*com\":[\"my1.app.jobportal.example\",\"my2.app.jobportal.example\",\"my3.app.jobportal.example\",\"my4.app.jobportal.example\"],\"passport*app*chinahr*com\":[\"passport1.app.jobportal.example\",\"passport2.app.jobportal.example\",\"passport3.app.jobportal.example\",\"passport4.app.jobportal.example\"],\"qy*api*chinahr*com\":[\"qy1.api.jobportal.example\",\"qy2.api.jobportal.example\",\"qy3.api.jobportal.example\",\"qy4.api.jobportal.example\"],\"qy*chinahr*com\":[\"qy1.jobportal.example\",\"qy2.jobportal.example\",\"qy3.jobportal.example\",\"qy4.jobportal.example\"]},\"msg\":\"操作成功\"}";

    public static UpdateHostInstance getUpdateHostInstance() {
        if (updateHostInstance == null) {
            updateHostInstance = new UpdateHostInstance();
        }
        return updateHostInstance;
    }

    private UpdateHostInstance() {
    }

    /**
     * 判断是否需要切换
     *
     * @param statusCode
     * @param error
     * @param url
     */
    public void isReplaceHost(int statusCode, Throwable error,
                              String url) {
        // With a null error nothing changes, whatever the status code.
        if (error != null) {// 请求失败
            if (statusCode == NETWORK_SUCCESS && error instanceof JSONException) {// 请求成功，序列化失败，更新host，下次生效
                setReadHostMap(url);
            }
            if (statusCode >= NETWORK_HTTPRESPONSE) {// 服务器异常，更新host，下次生效
                setReadHostMap(url);
            }
        }
    }

    /**
     * 初始化域名
     */
    public void initHostMap() {
        try {
            // Fresh maps are created before parsing, so a parse failure leaves them empty rather
            // than null and every host then maps to itself; calling this again also drops any
            // switches already made.
            readHostMap = new HashMap<>();
            writeHostMap = new HashMap<>();
            hostMap = new HashMap<>();
            String hostUrl = ACacheUtil.getUpdateHostStr();
            UpdateHostJson updateHostJson = new UpdateHostJson();
            JSONObject jsonObject;
            if (StrUtil.isEmpty(hostUrl)) {// 没有更新就用本地配置，否则使用拉取配置
                jsonObject = NBSJSONObjectInstrumentation.init(hsotJson);
            } else {
                jsonObject = NBSJSONObjectInstrumentation.init(hostUrl);
            }
            updateHostJson.ParseJson(jsonObject);
            hostMap.putAll(updateHostJson.jsonHostMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取处理后的url
     */
    public String getUpdateUrl(String url) {
        try {
            URL host = new URL(url);
            String hosturl = host.getHost();
            String readHost = updateHostInstance.getReadHostMap(hosturl);
            StringBuffer sb = new StringBuffer(url);
            int start = url.indexOf(hosturl, url.indexOf("://") + 3);
            sb.replace(start, hosturl.length() + start, readHost);
            return sb.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL yields an empty string rather than the input.
        return "";
    }

    /**
     * 设置可读域名映射，下次生效
     */
    public synchronized void setReadHostMap(String url) {
        try {
            URL host = new URL(url);
            String hosturl = host.getHost();
            // Branches on whether the failing host is already a substitute. If it is, the host
            // advances from its position in the original's list; otherwise it starts at the first
            // entry.
            if (writeHostMap.containsKey(hosturl)) {
                String key = writeHostMap.get(hosturl);
                if (hostMap.containsKey(key)) {
                    List<String> hostList = new ArrayList<>();
                    hostList.addAll(hostMap.get(key));
                    if (!hostList.isEmpty()) {
                        for (int i = 0, len = hostList.size(); i < len; i++) {
                            if (hostList.get(i).equals(hosturl)) {
                                // Example with a.com listing [a1, a2]: a failure on a1 maps a.com
                                // to a2, and a failure on a2, the last entry, removes the mapping
                                // so requests return to a.com, while the reverse entry for a1
                                // stays in writeHostMap.
                                if (i != len - 1) {// 不是最后一个
                                    readHostMap.put(key, hostList.get(i + 1));
                                    writeHostMap.put(hostList.get(i + 1), key);
                                } else {// 是最后一个，移除
                                    readHostMap.remove(key);
                                    writeHostMap.remove(hosturl);
                                }
                            }
                        }
                    }
                }
            } else {
                // An original host with no recorded failure gets its first fallback; a host absent
                // from hostMap is left alone.
                if (hostMap.containsKey(hosturl)) {
                    List<String> hostList = new ArrayList<>();
                    hostList.addAll(hostMap.get(hosturl));
                    if (!hostList.isEmpty()) {// 取第一个
                        readHostMap.put(hosturl, hostList.get(0));
                        writeHostMap.put(hostList.get(0), hosturl);
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取可读域名
     *
     * @param host 请求的正常域名
     * @return 实际应该取读的域名
     */
    public synchronized String getReadHostMap(String host) {
        // Unmapped hosts, including every host before its first switch, come back unchanged.
        return readHostMap.containsKey(host) ? readHostMap.get(host) : host;
    }

}
