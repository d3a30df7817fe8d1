/*
 * Downloads one URL into a file, optionally resuming from a byte offset, and reports start,
 * progress, finish or cancel to one listener. run fires onStart, marks the worker RUNNING and
 * calls doDownLoad with the values from the constructor or setters. doDownLoad streams the body
 * into the file and ends with status DEAD on every path. cancel may come from another thread: it
 * sets a volatile flag that is checked between reads and closes both streams, so a blocked read
 * fails.
 */
package com.dortefen.client.download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 文件下载器
 */

public class DownloadWorker implements Runnable {

    private static final String TAG = "DownloadWorker";

    public static final int RUNNABLE = 0;
    public static final int RUNNING = 1;
    public static final int DEAD = 3;

    /**
     * Written by the download thread and read through isDead and isRunning; RUNNABLE becomes
     * RUNNING in run and DEAD when doDownLoad ends, whether it succeeded or not.
     */
    private volatile int status = RUNNABLE;

    private String mDownloadUrl;

    private String mDownloadDir;

    private String mDownloadName;

    private InputStream mInput;

    private OutputStream mOutput;

    private OnDownLoadListener mOnDownLoadListener;

    /**
     * Last computed percentage, kept between chunks so each value is reported only once.
     */
    private int mProgress;

    private long mRange;

    /**
     * Set by cancel and never cleared by this class; the read loop checks it after every chunk.
     */
    private volatile boolean mCanceled;

    public DownloadWorker() {
    }

    public DownloadWorker(String downloadUrl, String downloadDir, String downloadName) {
        mDownloadUrl = downloadUrl;
        mDownloadDir = downloadDir;
        mDownloadName = downloadName;
    }

    public DownloadWorker(String downloadUrl, String downloadDir, String downloadName, long range) {
        mDownloadUrl = downloadUrl;
        mDownloadDir = downloadDir;
        mDownloadName = downloadName;
        mRange = range;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setDownloadDir(String downloadDir) {
        mDownloadDir = downloadDir;
    }

    public void setDownloadName(String downloadName) {
        mDownloadName = downloadName;
    }

    public void setRange(long range) {
        mRange = range;
    }

    @Override
    public void run() {
        // onStart fires before the status changes, so isRunning is still false inside the
        // callback.
        if (mOnDownLoadListener != null) {
            mOnDownLoadListener.onStart(mDownloadUrl, getPath());
        }
        status = RUNNING;
        doDownLoad(mDownloadUrl, mDownloadDir, mDownloadName, mRange);
    }

    public boolean isDead() {
        return status == DEAD;
    }

    public boolean isRunning() {
        return status == RUNNING;
    }

    /**
     * 下載
     */
    public void doDownLoad(String downloadUrl, String downloadDir, String downloadName) {
        doDownLoad(downloadUrl, downloadDir, downloadName, 0);
    }

    /**
     * 下載
     */
    public void doDownLoad(String downloadUrl, String downloadDir,
        String downloadName, long range) {

        Log.d(TAG, "[doDownLoad] downloadUrl = " + downloadUrl);
        Log.d(TAG, "[doDownLoad] downloadDir = " + downloadDir);
        Log.d(TAG, "[doDownLoad] downloadName = " + downloadName);
        try {
            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();
            // Requests everything from offset range onward; with range 0 this is the whole file.
            connection.setRequestProperty("Range", "bytes= " + range + "-");
            connection.connect();
            // A server that ignores Range sends the full body instead of 206, so the offset is
            // dropped and the file is rewritten from the start rather than appended to.
            if (range > 0 && connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                range = 0;
            }
            long fileLength = connection.getContentLength();
            // Total size is body length plus bytes already on disk: resuming at 400 with a
            // 600-byte body gives 1000; an unknown length (-1) stays -1 and turns progress
            // reporting off.
            fileLength = fileLength < 0 ? -1 : fileLength + range;
            // download the file
            mInput = new BufferedInputStream(connection.getInputStream());
            File uploadFolder = new File(downloadDir);
            if (!uploadFolder.exists() && !uploadFolder.isDirectory()) {
                uploadFolder.mkdirs();
            }
            // The path is plain concatenation, so downloadDir must end with a separator; append
            // mode is used only when resuming after a 206.
            mOutput = new FileOutputStream(downloadDir + downloadName, range > 0);

            byte data[] = new byte[1024];
            // Counting starts at the offset: in the 1000-byte example a first 100-byte chunk gives
            // total 500 and progress 50.
            long total = range;
            int count;
            while ((count = mInput.read(data)) != -1) {
                // Checked before the chunk is written, so a cancelled chunk never reaches the
                // file; the exception goes to the catch below.
                if (mCanceled) {
                    throw new InterruptedIOException();
                }
                total += count;
                int progress = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
                // Fires only when the percentage changes, not once per 1 KB chunk.
                if (fileLength > 0 && mProgress != progress && null != mOnDownLoadListener) {
                    mOnDownLoadListener.onProgressChanged(mDownloadUrl, getPath(), progress);
                }
                mProgress = progress;
                mOutput.write(data, 0, count);
            }

            mOutput.flush();
            mOutput.close();
            mInput.close();

            // Callbacks use the fields, not the arguments, so a direct doDownLoad call with other
            // values still reports the configured URL and path.
            if (null != mOnDownLoadListener) {
                mOnDownLoadListener.onFinished(mDownloadUrl, getPath());
            }
        } catch (Exception e) {
            // Any failure, including a cancel, closes both streams through cancel and is reported
            // as onCanceled instead of onFinished.
            cancel();
            if (null != mOnDownLoadListener) {
                mOnDownLoadListener.onCanceled(mDownloadUrl, getPath());
            }
        } finally {
            // Reached on every path, even when doDownLoad is called directly and RUNNING was never
            // set.
            status = DEAD;
        }
    }

    /**
     * 取消下载
     */
    public void cancel() {
        // The flag stops the loop at the next chunk; closing the streams also breaks a read
        // blocked on the network.
        mCanceled = true;
        if (null != mOutput) {
            try {
                mOutput.close();
            } catch (Exception e) {
            }
        }
        if (null != mInput) {
            try {
                mInput.close();
            } catch (Exception e) {
            }
        }
    }

    public void setOnDownLoadListener(OnDownLoadListener onDownLoadListener) {
        mOnDownLoadListener = onDownLoadListener;
    }

    /**
     * 下載監聽器
     */
    public interface OnDownLoadListener {
        void onStart(String mUrl, String mSavePath);

        void onProgressChanged(String mUrl, String mSavePath, int mProgress);

        void onFinished(String mUrl, String mSavePath);

        void onCanceled(String mUrl, String mSavePath);
    }

    public String getPath() {
        return mDownloadDir + mDownloadName;
    }
}
