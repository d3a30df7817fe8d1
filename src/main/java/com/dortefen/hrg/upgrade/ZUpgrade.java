/*
 * Checks for an app upgrade and starts its download. The caller configures an instance through
 * chained setters, then calls executeCheck, which validates the url and network, sends a GET with
 * the stored query parameters through OkHttp, and parses the body with the supplied parser.
 * Results reach ICheckVersionCallback on the main thread; on success it receives an IUpgradeOp
 * whose onNext runs the Wi-Fi gate and hands the entity to the shared downloader. executeUpgrade
 * enters that gate directly with an entity the caller already holds.
 */
package com.dortefen.hrg.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.dortefen.hrg.upgrade.download.DefaultDownloader;
import com.dortefen.hrg.upgrade.download.IDownloader;
import com.dortefen.hrg.upgrade.download.IDownloaderStatusChangeListener;
import com.dortefen.hrg.upgrade.download.IRequestWifiCallback;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 升级功能
 */
public class ZUpgrade {

    private static final String TAG = "ZUpgrade";

    private OkHttpClient mOkHttpClient;
    private ICheckVersionCallback mCheckVersionCallback;
    private static final IDownloader mDownloader = DefaultDownloader.getInstance();
    private UpgradeConfig upgradeConfig;

    /**
     * 是否仅wifi下升级
     */
    private boolean isWifiOnly = true;

    /**
     * wifi回调
     */
    private IRequestWifiCallback mWifiRequestCallback;

    /**
     * 升级URL
     */
    private String mUpgradeUrl;

    /**
     * 请求参数
     */
    private final Map<String, String> mParams = new HashMap<>();

    private IJsonParser mJsonParser;

    private IDownloaderStatusChangeListener mDownloaderStatusChangeListener;

    /**
     * Bound to the main looper so every check result is delivered on the UI thread, including
     * those arriving from OkHttp's worker thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());


    public ZUpgrade wifiOnly(boolean isWifiOnly) {
        this.isWifiOnly = isWifiOnly;
        return this;
    }

    public ZUpgrade wifiPrompt(IRequestWifiCallback requestWifiCallback) {

        this.mWifiRequestCallback = requestWifiCallback;
        return this;
    }

    public ZUpgrade url(String mUpgradeUrl) {
        this.mUpgradeUrl = mUpgradeUrl;
        return this;
    }

    public ZUpgrade param(String name, String value) {
        mParams.put(name, value);
        return this;
    }

    /**
     * Replaces rather than merges: existing parameters are cleared first, and a null map leaves
     * none.
     */
    public ZUpgrade params(Map<String, String> map) {

        mParams.clear();
        if (map != null) {
            mParams.putAll(map);
        }
        return this;
    }

    public ZUpgrade parser(IJsonParser parser) {
        this.mJsonParser = parser;
        return this;
    }


    public ZUpgrade checkCallback(ICheckVersionCallback checkCallback) {
        this.mCheckVersionCallback = checkCallback;
        return this;
    }

    public ZUpgrade okHttpClient(OkHttpClient okHttpClient) {
        this.mOkHttpClient = okHttpClient;
        return this;
    }

    public ZUpgrade upgradeConfig(UpgradeConfig upgradeConfig) {
        this.upgradeConfig = upgradeConfig;
        return this;
    }

    public ZUpgrade downloadStatusChangedListener(IDownloaderStatusChangeListener downloaderStatusChangeListener) {
        this.mDownloaderStatusChangeListener = downloaderStatusChangeListener;
        return this;
    }

    public void executeCheck() {
        // These checks run before any request: an empty url reports ERROR_URL_NULL and no
        // connected network reports ERROR_NO_NET, both delivered asynchronously on the main
        // thread.
        if (TextUtils.isEmpty(mUpgradeUrl)) {
            upgradeError(ErrorEnum.ERROR_URL_NULL);
            return;
        }

        if (!NetUtils.isNetConnected(ServiceProvider.getApplication())) {
            upgradeError(ErrorEnum.ERROR_NO_NET);
            return;
        }

        doCheck();
    }

    public void executeUpgrade(UpgradeEntity upgradeEntity) {
        doUpgrade(upgradeEntity);
    }

    private void doCheck() {

        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        HttpUrl httpUrl = HttpUrl.parse(mUpgradeUrl);
        if (httpUrl == null) {
            upgradeError(ErrorEnum.ERROR_URL_PARSER_ERROR);
            return;
        }
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        Request request = new Request.Builder()
                .get()
                .url(httpUrlBuilder.build())
                .build();


        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
        // results go through MAIN_HANDLER.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                upgradeError(ErrorEnum.ERROR_NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                UpgradeEntity entity = null;
                try {
                    // mJsonParser must be set before executeCheck, since it is called here without
                    // a null check.
                    entity = mJsonParser.parser(body);
                } catch (JsonParseException exception) {
                    // entity stays null and the parse error is reported below
                }
                // A null result and a JsonParseException both end as ERROR_NET_PARSE_ERROR.
                if (entity != null) {
                    onCheckSuccess(entity);
                } else {
                    upgradeError(ErrorEnum.ERROR_NET_PARSE_ERROR);
                }
            }
        });

    }

    private void onCheckSuccess(final UpgradeEntity entity) {
        // mCheckVersionCallback is read when the posted task runs on the main thread, not when the
        // response arrives; with no callback set the result is dropped.
        MAIN_HANDLER.post(() -> {
            if (mCheckVersionCallback != null) {
                mCheckVersionCallback.onSuccess(entity, () -> doUpgrade(entity));
            }
        });
    }

    private void doUpgrade(UpgradeEntity entity) {

        // When Wi-Fi is required but the device is not on Wi-Fi, the download waits for the wifi
        // callback to invoke its continuation; with no callback set, nothing happens and no error
        // is reported.
        if (isWifiOnly) {
            if (NetUtils.isWifi(ServiceProvider.getApplication())) {
                doDownload(entity);
            } else {
                if (mWifiRequestCallback != null) {
                    mWifiRequestCallback.callback(() -> doDownload(entity));
                }
            }
        } else {
            doDownload(entity);
        }

    }

    private void upgradeError(ErrorEnum errorEnum) {
        MAIN_HANDLER.post(() -> {
            if (mCheckVersionCallback != null) {
                mCheckVersionCallback.onError(new UpgradeException(errorEnum));
            }
        });
    }

    private void doDownload(UpgradeEntity entity) {
        Objects.requireNonNull(mDownloader, "must provide a downloader!");

        // The download call runs on the calling thread; an exception it throws is logged and
        // reported to the status listener as an UpgradeException whose errorEnum is null.
        try {
            mDownloader.download(upgradeConfig, entity.downloadUrl, entity.md5, mDownloaderStatusChangeListener);
        } catch (Exception e) {
            Log.d(TAG, "error.", e);
            if (mDownloaderStatusChangeListener != null) {
                mDownloaderStatusChangeListener.onStatusFailed(new UpgradeException(e));
            }
        }

    }
}
