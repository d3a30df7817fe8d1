/*
 * Saves a Retrofit response body to a fixed file path and reports the result through the subclass
 * callbacks. On a 2xx reply, onResponse calls saveFile, which creates the parent directory if
 * needed, streams the body into the file and calls onSuccess with it. A non-2xx status, or an
 * IOException while saving, is routed through onFailure to onFail with a null Throwable.
 */
package com.midavik.android.common.http;

import com.midavik.android.common.utils.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class FileCallBack<T extends ResponseBody> implements Callback<T> {

    /**
     * Destination path including the file name; each save overwrites the file, because
     * FileOutputStream opens it without append.
     */
    private String filePath = "";

    public FileCallBack(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() >= 200 && response.code() < 300) {
            // saveFile returns null only when it caught an IOException, and in that case onSuccess
            // was not reached.
            if (saveFile(response) == null) {
                onFailure(call, null);
            }
        } else {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(call, t);
    }

    public File saveFile(Response<T> response) {
        InputStream inputStream = null;
        // Copies in 2 KB chunks. read returns -1 at the end of the stream, which ends the loop,
        // and each write uses only the len bytes just read.
        byte[] buf = new byte[2048];
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            file = new File(filePath);
            String parentPath = file.getParentFile().getAbsolutePath();
            inputStream = response.body().byteStream();
            final File targetFile = new File(parentPath);
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int len = inputStream.read(buf);
                if (len == -1) {
                    break;
                }
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
            // Runs before finally closes the streams, and the flush above makes every written byte
            // visible to the subclass.
            onSuccess(file);

        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            CrashReport.postCatchedException(e);
            return null;
        } finally {
            // Each stream is closed in its own try, so a failure while closing the input still
            // lets the output close.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
                CrashReport.postCatchedException(e);
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
                CrashReport.postCatchedException(e);
            }
        }

        return file;
    }

    public abstract void onProgress(long progress, long total);

    /**
     * 请求成功回调
     */
    public abstract void onSuccess(File file);

    /**
     * 请求失败回调
     */
    public abstract void onFail(Call<T> call, Throwable t);
}
