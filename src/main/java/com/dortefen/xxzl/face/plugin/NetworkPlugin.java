/*
 * Turns a JSON request description from the page into an HTTP call on this plugin's XZHttpClient
 * and reports the outcome through a callback. handleCommand reads http_url, http_method,
 * http_header and http_post, builds an XZRequest and enqueues it with a ResponseCallback that
 * holds this plugin and the caller's callback. callBack wraps a status code and a data string in a
 * {code, data} JSON object. Errors found before the request is built, such as an empty URL, go
 * through callBack directly.
 */
package com.dortefen.xxzl.face.plugin;

import android.text.TextUtils;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.face.ResponseCallback;
import com.dortefen.xxzl.xznet.MediaType;
import com.dortefen.xxzl.xznet.MultipartBody;
import com.dortefen.xxzl.xznet.XZHttpClient;
import com.dortefen.xxzl.xznet.XZRequest;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkPlugin extends BasePlugin {
    public XZHttpClient okHttpClient;

    {
        // Each plugin instance builds its own client: 4 seconds to connect, and 20 seconds each
        // for reads, writes and the whole call.
        okHttpClient = new XZHttpClient.Builder()
                .callTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(4, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS).build();
    }

    public NetworkPlugin(Engine engine, PageInterface pageInterface) {
        super(engine, pageInterface);
    }

    /**
     * Does nothing when callBackFunction is null; a failed put is only printed, so the callback
     * may see fewer keys.
     */
    public final void callBack(CallBackFunction callBackFunction, int code, String data) {
        if (callBackFunction != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", code);
                jsonObject.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBackFunction.onCallBack(jsonObject.toString());
        }
    }

    @Override
    public String getName() {
        return "NetWork";
    }

    @Override
    public String handleCommand(String method, JSONObject jsonObject, CallBackFunction callBackFunction) {
        String httpMethod = jsonObject.optString("http_method", "get");
        String httpUrl = jsonObject.optString("http_url", "");
        jsonObject.optInt("http_retry", 1);

        // A missing or empty URL is answered with code 404 and empty data, and no request is
        // built.
        if (TextUtils.isEmpty(httpUrl)) {
            callBack(callBackFunction, 404, "");
            return "";
        }
        XZRequest.Builder builder = new XZRequest.Builder().url(httpUrl);

        JSONObject header = jsonObject.optJSONObject("http_header");
        if (header != null) {
            Iterator<String> keys = header.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A header value that is not a string is sent as its string form.
                builder.addHeader(key, header.optString(key));
            }
        }
        // Only "post", in any letter case, sets a method here; every other value, including the
        // default "get", leaves the request builder's default.
        if (httpMethod.equalsIgnoreCase("post")) {
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            JSONObject httpPost = jsonObject.optJSONObject("http_post");
            // A post without an http_post object sends an empty multipart body.
            if (httpPost == null) {
                httpPost = new JSONObject();
            }
            Iterator<String> keys = httpPost.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = httpPost.optString(key);
                if (value.startsWith("file:///")) {
                    // keep the leading slash so the path stays absolute
                    File file = new File(value.substring("file://".length()));
                    bodyBuilder.addFormDataPart(key, file.getName(), MultipartBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    bodyBuilder.addFormDataPart(key, value);
                }
            }
            builder.method("POST", bodyBuilder.build());
        }
        // The result reaches the caller only through ResponseCallback; the returned string is
        // always "".
        okHttpClient.newCall(builder.build()).enqueue(new ResponseCallback(this, callBackFunction));
        return "";
    }
}
