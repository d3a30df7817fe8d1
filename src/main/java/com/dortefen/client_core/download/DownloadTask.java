/*
 * Downloads one URL to a directory plus file name, resuming from a byte offset when the server
 * returns partial content. run reports onStart, marks the task RUNNING and streams the body in 1
 * KB chunks, reporting each change of whole percent. On success it closes the streams and reports
 * onFinished; any exception, including the one raised after cancel, reports onCanceled. The
 * finally block calls cancel and then sets DEAD, after which cancel does nothing. Builder is the
 * only way to create a task.
 */
package com.dortefen.client_core.download;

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

public class DownloadTask implements ITask {

    public static final int RUNNABLE = 0;
    public static final int RUNNING = 1;
    public static final int DEAD = 3;

    private String mDownloadUrl;
    private String mDownloadDir;
    private String mDownloadName;
    /**
     * Bytes already on disk; 0 starts a fresh download.
     */
    private long mRange;
    private InputStream mInput;
    private OutputStream mOutput;
    /**
     * Last percent seen, so the same percent is not reported twice.
     */
    private int mProgress;
    /**
     * Set by cancel from another thread and checked after each read, hence volatile.
     */
    private volatile boolean mCanceled;

    public interface OnDownLoadListener {

        void onStart(String downloadUrl, String downloadPath);            // 开始回调-线程池
        void onProgressChanged(String downloadUrl, String downloadPath, int process);     // 进度变化回调-线程池
        void onFinished(String downloadUrl, String downloadPath);         // 完成回调-线程池
        void onCanceled(String downloadUrl, String downloadPath);         // 取消回调-线程池
    }

    private OnDownLoadListener mOnDownLoadListener;
    private volatile int status = RUNNABLE;

    private DownloadTask(String downloadUrl, String downloadDir, String downloadName, long range, OnDownLoadListener onDownLoadListener) {
        mDownloadUrl = downloadUrl;
        mDownloadDir = downloadDir;
        mDownloadName = downloadName;
        mRange = range;
        mOnDownLoadListener = onDownLoadListener;
    }

    @Override
    public void run() {
        if (mOnDownLoadListener != null) {
            mOnDownLoadListener.onStart(mDownloadUrl, getPath());
        }

        // Set after onStart returns, so isRunning is still false inside that callback.
        status = RUNNING;

        doDownLoad(mDownloadUrl, mDownloadDir, mDownloadName, mRange);
    }

    // 下载-内部，子线程中
    private void doDownLoad(String downloadUrl, String downloadDir, String downloadName, long range) {
        Log.d ("DownloadWorker", "[doDownLoad] downloadUrl = " + downloadUrl);
        Log.d ("DownloadWorker", "[doDownLoad] downloadDir = " + downloadDir);
        Log.d ("DownloadWorker", "[doDownLoad] downloadName = " + downloadName);

        try {
            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();
            connection.setRequestProperty ("Range", "bytes= " + range + "-");
            connection.connect();
            // An HTTP status other than 206 is treated as a full body, so the offset is dropped
            // and the file is overwritten rather than appended; non-HTTP connections keep the
            // offset.
            if (range > 0 && connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                range = 0;
            }

            String lengthHeader = connection.getHeaderField("Content-Length");
            // Total size is the remaining length plus the offset, so 600 bytes left after 400 on
            // disk gives 1000; a missing header gives -1, and a malformed one throws into the
            // catch.
            long totalLength = lengthHeader != null ? Long.parseLong(lengthHeader.trim()) + range : -1;

            mInput = new BufferedInputStream(connection.getInputStream());
            File fileDir = new File(downloadDir);
            if (!fileDir.exists() && !fileDir.isDirectory()) {
                fileDir.mkdirs();
            }
            // Appends only when still resuming after the status check.
            mOutput = new FileOutputStream(downloadDir + downloadName, range > 0);

            byte data [] = new byte [1024];
            int len = 0;

            while ((len = mInput.read (data)) != -1) {
                // The check follows a read, so a chunk fetched after cancel is discarded rather
                // than written.
                if (mCanceled) {
                    throw new InterruptedIOException();
                }
                range += len;
                // With a total of 1000 and range now at 500 this gives 50; an unknown length keeps
                // progress at 0 and sends no callbacks.
                int progress = totalLength > 0 ? (int)(100 * range / totalLength) : 0;
                if (totalLength > 0 && mProgress != progress) {
                    if (mOnDownLoadListener != null) {
                        mOnDownLoadListener.onProgressChanged(mDownloadUrl, getPath(), progress);
                    }
                }
                mProgress = progress;

                mOutput.write (data, 0, len);
            }

            // Streams close before onFinished, so the file is complete when the listener sees it.
            mOutput.flush();
            mOutput.close();
            mInput.close();

            if (mOnDownLoadListener != null) {
                mOnDownLoadListener.onFinished(mDownloadUrl, getPath());
            }

        } catch (Exception e) {
            if (mOnDownLoadListener != null) {
                mOnDownLoadListener.onCanceled(mDownloadUrl, getPath());
            }
        } finally {
            // Runs on every path and closes streams an exception left open; it must come before
            // the DEAD assignment because cancel returns at once when the task is dead.
            cancel();
            status = DEAD;
        }
    }

    @Override
    public void cancel() {
        if (isDead()) {
            return;
        }
        mCanceled = true;

        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (Exception e) {
            }
        }
        if (mInput != null) {
            try {
                mInput.close();
            } catch (Exception e) {
            }
        }
    }

    public String getPath() {
        // No separator is inserted: "dl/" and "a.bin" give "dl/a.bin", but "dl" gives "dla.bin".
        return mDownloadDir + mDownloadName;
    }

    @Override
    public boolean isDead() {
        return status == DEAD;
    }

    @Override
    public boolean isRunning() {
        return status == RUNNING;
    }

    // 建造者
    public static class Builder {
        private String mDownloadUrl;
        private String mDownloadDir;
        private String mDownloadName;
        private long mRange;
        private OnDownLoadListener mOnDownLoadListener;

        public Builder setDownloadUrl(String mDownloadUrl) {
            this.mDownloadUrl = mDownloadUrl;
            return this;
        }

        public Builder setDownloadDir(String mDownloadDir) {
            this.mDownloadDir = mDownloadDir;
            return this;
        }

        public Builder setDownloadName(String mDownloadName) {
            this.mDownloadName = mDownloadName;
            return this;
        }

        public Builder setRange(long mRange) {
            this.mRange = mRange;
            return this;
        }

        public Builder setDownloadListener(OnDownLoadListener onDownLoadListener) {
            mOnDownLoadListener = onDownLoadListener;
            return this;
        }

        /**
         * Unset fields stay null or 0, and build checks none of them.
         */
        public DownloadTask build() {
            return new DownloadTask (mDownloadUrl, mDownloadDir, mDownloadName, mRange, mOnDownLoadListener);
        }
    }
}
