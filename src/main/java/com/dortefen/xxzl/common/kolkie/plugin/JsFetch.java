/*
 * Lets page script run HTTP requests under the plugin name "NetWork" and get the outcome back
 * through its callback. handleCommand checks the URL, then starts a worker thread that builds the
 * headers and, for POST, the body. When http_npt is set, the body is packed through
 * NetworkReinforce first. The thread then runs an HttpConnection whose NetworkResponseCallback
 * holds the same NetworkReinforce instance, so a packed reply can be unpacked. Every outcome
 * reaches the page through callBack as a JSON string with "code" and "data".
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.text.TextUtils;

import com.dortefen.xxzl.common.net.core.HttpRequest;
import com.dortefen.xxzl.common.net.core.ResultCallback;
import com.dortefen.xxzl.common.http.HttpConnection;
import com.dortefen.xxzl.common.net.http.HttpError;
import com.dortefen.xxzl.common.net.http.RequestBody;
import com.dortefen.xxzl.common.net.http.ResponseParser;
import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.utils.NetworkReinforce;
import com.dortefen.xxzl.common.utils.NetworkReinforceUtil;
import com.dortefen.xxzl.security.XzNSPackResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JsFetch extends BasePlugin {
    private static final String TAG = "JsFetch";

    private NetworkReinforce networkReinforce;
    public JsFetch(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
        engine.getActivity();
    }

    @Override
    public String getName() {
        return "NetWork";
    }

    /**
     * Builds the reply as JSON, e.g. errCode 200 and text "ok" give {"code":200,"data":"ok"}. With
     * a null callback nothing is built or sent, so such callers never learn the result.
     */
    private static void callBack(CallBackFunction callBackFunction, int errCode, String text) {
        if(callBackFunction != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", errCode);
                result.put("data", text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBackFunction.onCallBack(result.toString());
        }
    }

    @Override
    public String handleCommand(String command, final JSONObject params, final CallBackFunction callBackFunction) {
        // A missing or empty http_url is answered at once with code 404 and empty data, and no
        // thread is started.
        final String url = params.optString("http_url", "");
        if (TextUtils.isEmpty(url)) {
            callBack(callBackFunction, 404 , "");
            return "";
        }
        //此处不宜放在UI线程中
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String method = params.optString("http_method", "get");
                // http_retry defaults to 1 and is copied into the connection's retryInterval
                // below.
                final int retry = params.optInt("http_retry", 1);
                JSONObject header = params.optJSONObject("http_header");
                if (header == null) {
                    header = new JSONObject();
                }
                NetworkReinforce networkReinforce = null;
                // Any non-empty http_npt turns on packed mode: the header xxzl-npt becomes 1
                // instead of 0, and the value becomes the first argument to NetworkReinforce. The
                // page's own header object is changed in place.
                String npt = params.optString("http_npt", "");
                Boolean isNpt = false;
                try {
                    if (npt.equals("")) {
                        header.put("xxzl-npt",0);
                    } else {
                        isNpt = true;
                        header.put("xxzl-npt",1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestBody postBody = null;
                // Only "post", in any case, gets a body; every other method sends a null body and
                // ignores http_post.
                if (method.equalsIgnoreCase("post")) {
                    JSONObject postObject = params.optJSONObject("http_post");
                    // A missing http_post falls back to "{}", so a POST body always holds at least
                    // the timestamp added below.
                    String jsonString = postObject != null ? postObject.toString() : "{}";
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonString);
                        // The current epoch milliseconds go in as "timestamp" and replace any
                        // timestamp key the page sent.
                        jsonObject.put("timestamp", System.currentTimeMillis());
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    if (!isNpt) {
                        postBody = new RequestBody(jsonObject);
                    } else {
                        String json = jsonString;
                        String userId="";
                        try {
                            // userId is read from the page's original post JSON and is empty when
                            // that key is absent.
                            userId = new JSONObject(json).optString("userId", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject netData = new JSONObject();
                        networkReinforce = new NetworkReinforce(npt,  userId);
                        XzNSPackResult packResult = networkReinforce.packData(null, jsonObject);
                        // Packing must return a non-null result with errCode 0. Otherwise the page
                        // gets that errCode, or -3 when the result is null, and no request is
                        // sent.
                        if (packResult != null && packResult.errCode == 0) {
                            netData = NetworkReinforceUtil.jPackDataToNetData(packResult.data);
                        } else {
                            JsFetch.callBack(callBackFunction, packResult != null ? packResult.errCode : -3, "数据整合异常，请稍后重试");
                            return;
                        }
                        postBody = new RequestBody(netData);
                    }
                }
                HttpRequest request = new HttpRequest(url, method, postBody, header);
                HttpConnection connection = new HttpConnection(request, new ResponseParser());
                connection.retryInterval = retry;
                // Hands the packing instance to the reply handler; it stays null for unpacked
                // requests, and the handler then returns the raw result text.
                connection.listener = new NetworkResponseCallback(isNpt, callBackFunction, networkReinforce);
                connection.execute();
            }
        }).start();

        return "";
    }



    /**
     * Turns one connection outcome into exactly one callback message; the packed flag given to
     * ResultCallback is read back in onResult as isNpt.
     */
    private static class NetworkResponseCallback extends ResultCallback {
        CallBackFunction callBackFunction;
        NetworkReinforce networkReinforce;
        public NetworkResponseCallback(boolean isNpt, CallBackFunction callBackFunction, NetworkReinforce networkReinforce) {
            super(isNpt);
            this.callBackFunction = callBackFunction;
            this.networkReinforce = networkReinforce;
        }
        @Override
        public void onResult(HttpConnection connection, HttpError err, Object result) {
            if (err != null) {
                // Transport errors pass on the HttpError code and message unchanged.
                callBack(callBackFunction, err.code, err.message);
            } else {
                String resultString = "";
                // In packed mode the reply text is unpacked. A non-zero errCode reports that code
                // with a parse-failure message and stops; any thrown error reports -3.
                if (isNpt && result != null && networkReinforce != null) {
                    try {
                        XzNSPackResult dataResult =
                                networkReinforce.unpackData(result.toString());
                        if (dataResult != null) {
                           if (dataResult.errCode == 0) {
                               resultString = dataResult.data;
                           } else {
                               callBack(callBackFunction, dataResult.errCode, "服务端数据解析异常，请稍后重试。");
                               return;
                           }
                        } else {
                            callBack(callBackFunction, dataResult.errCode, "服务端数据解析异常，请稍后重试。");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        callBack(callBackFunction, -3, "服务端数据解析异常，请稍后重试。");
                        return;
                    }


                } else if (result != null) {
                    resultString = result.toString();
                }
                // Success always reports 200 with the unpacked or raw text; a null result gives
                // empty data.
                callBack(callBackFunction, 200, resultString);
            }
        }
    }
}
