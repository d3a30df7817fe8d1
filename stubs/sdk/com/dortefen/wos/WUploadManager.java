/*
 * Stand-in for the WOS storage SDK's upload manager (not served): uploadAsync PUTs the file to
 * <apiHost>/<appId>/<bucket>/<fileId> with the token in the Authorization header, on a background thread, and
 * reports the URL the storage answers.
 */
package com.dortefen.wos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WUploadManager {

    public interface OnUploadListener {
        void onUploadSuccess(String uploadTaskId, WosUrl wosUrl);

        void onUploadFailed(String uploadTaskId, WError error);
    }

    public interface OnUploadProgressListener {
        void onUploadProgress(String uploadTaskId, long uploaded, long total);
    }

    public static class WosUrl {
        public String accessUrl;

        @Override
        public String toString() {
            return accessUrl;
        }
    }

    private static final WUploadManager INSTANCE = new WUploadManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WUploadManager get() {
        return INSTANCE;
    }

    public static void setOpenLog(boolean open) {
    }

    public void init(Context context, boolean isOnlineServer) {
    }

    public String uploadAsync(final WFilePathInfo info, final OnUploadListener listener, final OnUploadProgressListener progressListener) {
        final String taskId = UUID.randomUUID().toString();
        new Thread(() -> {
            File file = new File(info.getFilePath());
            try {
                Request request = new Request.Builder()
                        .url(info.getApiHost() + "/" + info.getAppId() + "/" + info.getBucket() + "/" + info.getFileId())
                        .header("Authorization", info.getToken())
                        .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .build();
                try (Response response = client.newCall(request).execute()) {
                    String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        fail(listener, taskId, new WError(response.code(), body));
                        return;
                    }
                    JSONObject json = new JSONObject(body);
                    JSONObject data = json.optJSONObject("data");
                    WosUrl url = new WosUrl();
                    url.accessUrl = (data != null ? data : json).optString("url");
                    if (progressListener != null) {
                        progressListener.onUploadProgress(taskId, file.length(), file.length());
                    }
                    mainHandler.post(() -> listener.onUploadSuccess(taskId, url));
                }
            } catch (Exception e) {
                fail(listener, taskId, new WError(-1, String.valueOf(e.getMessage())));
            }
        }, "wos-upload").start();
        return taskId;
    }

    private void fail(OnUploadListener listener, String taskId, WError error) {
        mainHandler.post(() -> listener.onUploadFailed(taskId, error));
    }
}
