package com.dortefen.hrg.zshare.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 使用okhttp做的get post 请求工具类。
 */
public class HttpClientUpdate {

    private static final String TAG = "Http";

    private static final int RESPONSE_SUCCESS = 0;
    private static final int RESPONSE_FAILURE = 1;

    /**
     * The URL, parameters and listener live on the instance and are read when each call builds
     * its request, so every call overwrites what the previous call stored.
     */
    private Map<String, String> mReqParams = new HashMap<>();

    private Handler mHandler;
    private HttpResponseUpdate mHttpResponse;

    private String mUrl;

    private OkHttpClient okHttpClient;

    public HttpClientUpdate(Context context) {
        // Responses are delivered on the context's main looper, so HttpResponseUpdate methods may
        // touch the UI.
        mHandler = new HttpHandler(context.getMainLooper());

        okHttpClient = new OkHttpClient();
    }

    /**
     * 不带参数的get请求。
     *
     * @param url
     * @param response
     */
    public void get(String url, HttpResponseUpdate response) {
        get(url, null, response);
    }

    /**
     * 带参数的get请求。
     *
     * @param url
     * @param params
     * @param response
     */
    public void get(String url, Map<String, String> params, HttpResponseUpdate response) {
        // With null params the earlier mReqParams are cleared, as post() also does.
        if (params == null) {
            this.mUrl = url;
            mReqParams.clear();
        } else {
            this.mUrl = url;
            mReqParams.clear();
            mReqParams.putAll(params);
        }
        this.mHttpResponse = response;
        // The request is built on the calling thread; enqueue then runs the call on okhttp's own
        // dispatcher thread.
        mHttpGetRunnable.run();
    }


    /**
     * 不带参数的post请求。
     *
     * @param url
     * @param response
     */
    public void post(String url, HttpResponseUpdate response) {
        post(url, null, response);
    }

    /**
     * 带参数的post请求。
     *
     * @param url
     * @param params
     * @param response
     */
    public void post(String url, Map<String, String> params, HttpResponseUpdate response) {
        this.mUrl = url;
        mReqParams.clear();
        if (params != null) {
            mReqParams.putAll(params);
        }
        this.mHttpResponse = response;
        mHttpPostRunnable.run();
    }

    /**
     * 获取线程。
     */
    private Runnable mHttpGetRunnable = new Runnable() {
        @Override
        public void run() {
            String newUrl = mUrl;
            final HttpResponseUpdate listener = mHttpResponse;
            // Spaces become %20 only when parameters are present; otherwise the URL reaches
            // HttpUrl.parse unchanged.
            if (mReqParams != null && mReqParams.size() > 0) {
                newUrl = encodeUrl(newUrl);
            }
            final Request.Builder builder = new Request.Builder();
            HttpUrl.Builder urlBuilder = HttpUrl.parse(newUrl).newBuilder();
            // addQueryParameter encodes each pair and appends it after any query already in the
            // URL, e.g. "a?x=1" with {y=2} gives "a?x=1&y=2".
            setRequestParams(urlBuilder, mReqParams);
            HttpUrl urlBuilt = urlBuilder.build();
            final Request request = builder.url(urlBuilt).build();
            Call mcall = okHttpClient.newCall(request);
            mcall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendMessageError(e, listener);
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    sendMessageSuccess(response, listener);
                }
            });
        }
    };

    /**
     * 获取post请求的线程。
     */
    private Runnable mHttpPostRunnable = new Runnable() {
        @Override
        public void run() {
            // Null or empty params give an empty form body, and the request is still a POST.
            final HttpResponseUpdate listener = mHttpResponse;
            RequestBody mReqParms = setRequestBody(mReqParams);
            final Request request = new Request.Builder()
                    .post(mReqParms)
                    .url(mUrl)
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendMessageError(e, listener);
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    sendMessageSuccess(response, listener);
                }
            });
        }
    };

    /**
     * 获取成功后，发送消息。
     *
     * @param response
     */
    private void sendMessageSuccess(Response response) {
        sendMessageSuccess(response, mHttpResponse);
    }

    private void sendMessageSuccess(Response response, HttpResponseUpdate listener) {
        Message message = mHandler.obtainMessage();
        message.what = RESPONSE_SUCCESS;
        // The body is read here, off the main thread, because string() does network I/O and closes
        // the body. If reading fails, the error is reported through the failure path instead.
        Integer code = response.code();
        Headers headers = response.headers();
        String result = "";
        try {
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            sendMessageError(e, listener);
            return;
        }

        // Layout is [Integer code, Headers, String body, HttpResponseUpdate listener].
        // handleMessage casts by these indexes, so the order must match.
        Object[] outs = new Object[4];
        outs[0] = code;
        outs[1] = headers;
        outs[2] = result;
        outs[3] = listener;
        message.obj = outs;
        message.sendToTarget();
    }

    /**
     * 失败后发送消息。
     *
     * @param throwable
     */
    private void sendMessageError(Throwable throwable) {
        sendMessageError(throwable, mHttpResponse);
    }

    private void sendMessageError(Throwable throwable, HttpResponseUpdate listener) {
        Message message = mHandler.obtainMessage();
        message.what = RESPONSE_FAILURE;
        message.obj = new Object[]{throwable, listener};
        message.sendToTarget();
    }

    private class HttpHandler extends Handler {
        /**
         * Constructor, 接收外部的在主线程中的Looper
         *
         * @param looper
         */
        public HttpHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESPONSE_SUCCESS:
                    // The listener is captured when the request is made and travels with the
                    // message, so each response reaches the listener of its own call.
                    HttpResponseUpdate listener = (HttpResponseUpdate) ((Object[]) msg.obj)[3];
                    if (listener != null) {
                        Integer code = (Integer) ((Object[]) msg.obj)[0];
                        Headers header = (Headers) ((Object[]) msg.obj)[1];
                        String result = (String) ((Object[]) msg.obj)[2];
                        // Only 200 counts as success. Any other code, even 204, goes to onFailure
                        // with the body bytes and a Throwable naming the code.
                        if (code == 200) {
                            // getBytes uses the platform default charset, which is UTF-8 on
                            // Android.
                            listener.onSuccess(code, header, result.getBytes());
                        } else {
                            listener.onFailure(code, header, result.getBytes(), new Throwable("StatusCode :" + code));
                        }
                    }
                    break;

                case RESPONSE_FAILURE:
                    Object[] fails = (Object[]) msg.obj;
                    HttpResponseUpdate failListener = (HttpResponseUpdate) fails[1];
                    if (failListener != null && fails[0] instanceof Throwable) {
                        // When no complete response arrived, the status code is -1 and headers and
                        // body are null.
                        failListener.onFailure(-1, null, null, (Throwable) fails[0]);
                    }
                    break;
            }
        }
    }

    /**
     * 设置get请求的url。
     *
     * @param params
     */
    private void setRequestParams(HttpUrl.Builder buidler, Map<String, String> params) {
        if (params != null && params.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                buidler.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 设置post请求参数
     *
     * @param mReqParams
     * @return
     */
    private RequestBody setRequestBody(Map<String, String> mReqParams) {
        FormBody.Builder mFormBodyBuild = new FormBody.Builder();
        if (mReqParams != null) {
            for (String key : mReqParams.keySet()) {
                String keyStr = key.toString();
                String value = mReqParams.get(keyStr);
                mFormBodyBuild.add(keyStr, value);
                Log.d("post http", "post_Params===" + keyStr + "====" + mReqParams.get(keyStr));
            }
        }
        return mFormBodyBuild.build();
    }

    /**
     * 将url中的空格替换为%20。
     *
     * @param url
     * @return
     */
    private String encodeUrl(String url) {
        String resultUrl = url;
        if (!TextUtils.isEmpty(resultUrl)) {
            resultUrl = resultUrl.replace(" ", "%20");
        }
        return resultUrl;
    }

}
