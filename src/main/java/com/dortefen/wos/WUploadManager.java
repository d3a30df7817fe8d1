package com.dortefen.wos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads a file to the object storage: a PUT of its bytes to apiHost/appId/bucket/fileId with the
 * upload token, answered with the file's access URL. Listeners are called on the main thread.
 */
public class WUploadManager {

    private static final String TAG = "WUploadManager";
    private static final String DEFAULT_API_HOST = "https://storage.example";
    private static final WUploadManager instance = new WUploadManager();
    private static boolean openLog;

    public static class WosUrl {
        public final String accessUrl;

        WosUrl(String accessUrl) {
            this.accessUrl = accessUrl;
        }

        @Override
        public String toString() {
            return accessUrl;
        }
    }

    public interface OnUploadListener {
        void onUploadSuccess(String uploadTaskId, WosUrl wosUrl);

        void onUploadFailed(String uploadTaskId, WError error);
    }

    public interface OnUploadProgressListener {
        void onUploadProgress(String uploadTaskId, long uploadedBytes, long totalBytes);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void setOpenLog(boolean open) {
        openLog = open;
    }

    public static WUploadManager get() {
        return instance;
    }

    public void init(Context context, boolean isOnlineServer) {
    }

    /**
     * 异步上传，返回任务id
     */
    public String uploadAsync(final WFilePathInfo info, final OnUploadListener listener,
                              final OnUploadProgressListener progressListener) {
        final String taskId = UUID.randomUUID().toString();
        executor.execute(() -> {
            try {
                String url = upload(info, taskId, progressListener);
                handler.post(() -> listener.onUploadSuccess(taskId, new WosUrl(url)));
            } catch (Exception e) {
                if (openLog) {
                    Log.e(TAG, "upload failed", e);
                }
                handler.post(() -> listener.onUploadFailed(taskId, new WError(-1, String.valueOf(e.getMessage()))));
            }
        });
        return taskId;
    }

    private String upload(WFilePathInfo info, final String taskId, final OnUploadProgressListener progressListener) throws Exception {
        File file = new File(info.filePath);
        String host = TextUtils.isEmpty(info.getApiHost()) ? DEFAULT_API_HOST : info.getApiHost();
        String name = TextUtils.isEmpty(info.fileId) ? file.getName() : info.fileId;
        URL url = new URL(host + "/" + info.getAppId() + "/" + info.getBucket() + "/" + name);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("Authorization", info.token);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            final long total = file.length();
            conn.setFixedLengthStreamingMode(total);
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    sent += len;
                    if (progressListener != null) {
                        final long done = sent;
                        handler.post(() -> progressListener.onUploadProgress(taskId, done, total));
                    }
                }
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    body.write(buf, 0, len);
                }
            }
            return new JSONObject(body.toString("UTF-8")).getString("url");
        } finally {
            conn.disconnect();
        }
    }
}
