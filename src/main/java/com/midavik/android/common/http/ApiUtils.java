/*
 * Builds Retrofit service proxies, one per backend host, that all share a single OkHttpClient
 * adding cookie and version headers. Each getter is synchronized on the class. It creates its
 * service on the first call, using the host from HttpsSwitcher.getHost, and returns the cached
 * instance afterwards, so the host and client are fixed for the process once read. Callbacks reach
 * the main thread through a Handler executor. The download service differs: every call builds a
 * new client that wraps the body in ProgressBody, so bytes read are reported to a FileCallBack.
 */
package com.midavik.android.common.http;

import android.os.Handler;
import android.os.Looper;

import com.midavik.android.common.http.service.AppConfigService;
import com.midavik.android.common.http.service.DownloadApkService;
import com.midavik.android.common.http.service.MyApiService;
import com.midavik.android.common.http.service.PassPortService;
import com.midavik.android.common.http.service.QyApiService;
import com.midavik.android.common.http.service.QyDomainService;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.SPUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Retrofit;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 各域名的 Retrofit 接口（域名见 HttpsSwitcher），回调在主线程
 */
public class ApiUtils {

    /**
     * Shared by all five cached services and built once by getClient, so edits to builder() only
     * reach it before the first service is requested.
     */
    private static OkHttpClient client;
    private static QyDomainService qyDomainService;
    private static QyApiService qyApiService;
    private static MyApiService myApiService;
    private static PassPortService passPortService;
    private static AppConfigService appConfigService;

    /**
     * 公共请求头：登录cookie（求职者 PPS，招聘者 bps）和版本
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The interceptor reads these values on every request rather than when the client is
            // built. A login or role switch therefore changes the next request's cookie without
            // rebuilding the client.
            String deviceId = DeviceUtil.getIMEI(ServiceProvider.getApplication());
            // The job-seeker client sends PPS="<pps>";deviceID=<id> with the value quoted; the
            // other role sends bps=<bps>;deviceID=<id> unquoted.
            String cookie = SelectClientInstance.getSelectClientInstance().isSelectJobClient()
                    ? "PPS=\"" + SPUtil.getPPS() + "\";deviceID=" + deviceId
                    : "bps=" + SPUtil.getBps() + ";deviceID=" + deviceId;
            Request request = chain.request().newBuilder()
                    .header("Cookie", cookie)
                    .header("ver", "Android_" + DeviceUtil.getVersionCode())
                    .build();
            return chain.proceed(request);
        }
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = builder().build();
        }
        return client;
    }

    /**
     * Returns a fresh builder on each call, so the download path can add its own interceptor
     * without touching the shared client. Both clients get the 15 s connect timeout, the 30 s read
     * timeout and the header interceptor.
     */
    private static OkHttpClient.Builder builder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor());
        // Called after the header interceptor is added, so whatever switchHttp sets applies to
        // both the shared client and every download client.
        HttpsSwitcher.switchHttp(builder);
        return builder;
    }

    private static <T> T create(OkHttpClient okHttpClient, int domain, Class<T> service) {
        // With the main-looper Handler as the callback executor, enqueue callbacks such as
        // CHrCallBack run on the UI thread. Scalars is registered first, so String, primitive and
        // boxed return types get the raw body; any other type falls through to fastjson.
        return new Retrofit.Builder()
                .baseUrl(HttpsSwitcher.getHost(domain))
                .client(okHttpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build()
                .create(service);
    }

    public static synchronized QyDomainService getQyDomainService() {
        if (qyDomainService == null) {
            qyDomainService = create(getClient(), HttpsSwitcher.QY_DOMAIN, QyDomainService.class);
        }
        return qyDomainService;
    }

    public static synchronized QyApiService getQyApiService() {
        if (qyApiService == null) {
            qyApiService = create(getClient(), HttpsSwitcher.QYAPI_DOMAIN, QyApiService.class);
        }
        return qyApiService;
    }

    public static synchronized MyApiService getMyApiService() {
        if (myApiService == null) {
            myApiService = create(getClient(), HttpsSwitcher.MYAPI_DOMAIN, MyApiService.class);
        }
        return myApiService;
    }

    public static synchronized PassPortService getPassPortService() {
        if (passPortService == null) {
            passPortService = create(getClient(), HttpsSwitcher.PASSPORTAPP_DOMAIN, PassPortService.class);
        }
        return passPortService;
    }

    public static synchronized AppConfigService getAppConfigService() {
        if (appConfigService == null) {
            appConfigService = create(getClient(), HttpsSwitcher.APPCONFING_DOMAIN, AppConfigService.class);
        }
        return appConfigService;
    }

    /**
     * 下载接口：每次新建，下载进度交给 callback.onProgress
     */
    public static DownloadApkService getDownloadApkService(final FileCallBack callback) {
        // Built per call because the callback is captured inside the interceptor, which swaps each
        // response body for a ProgressBody before Retrofit reads it.
        OkHttpClient okHttpClient = builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressBody(response.body(), callback)).build();
            }
        }).build();
        return create(okHttpClient, HttpsSwitcher.DOWNLOAD_APK, DownloadApkService.class);
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final FileCallBack callback;
        private BufferedSource source;

        ProgressBody(ResponseBody body, FileCallBack callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Wrapped once and cached, so repeated source() calls share one byte counter instead
            // of restarting from zero.
            if (source == null) {
                source = Okio.buffer(progress(body.source()));
            }
            return source;
        }

        private Source progress(Source source) {
            return new ForwardingSource(source) {
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // End of stream returns -1, which adds 0 to the total. For example, reads of
                    // 8192 and 4000 bytes followed by -1 report 8192, then 12192, then 12192
                    // again.
                    read += n != -1 ? n : 0;
                    if (callback != null) {
                        // Runs on whatever thread reads the body, not through the main-thread
                        // executor. The total is -1 when the length is unknown, since OkHttp
                        // reports an unknown length that way.
                        callback.onProgress(read, contentLength());
                    }
                    return n;
                }
            };
        }
    }
}
