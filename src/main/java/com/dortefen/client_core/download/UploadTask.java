/*
 * Uploads one local file to an HTTP endpoint as a multipart/form-data request body and reports
 * start, progress, finish and failure through two optional listener interfaces. run() marks the
 * task running and calls doUpload, which opens the connection, lays builder settings over fixed
 * defaults, then writes the form fields, optional raw custom data, the file bytes and a closing
 * boundary before reading the response in getResponseData. The stream fields are shared with
 * cancel(), which may close them from another thread so that a pending write fails and control
 * falls into the catch path. Both constructors are private, so outside code creates tasks through
 * Builder; status moves from RUNNABLE to RUNNING to DEAD.
 */
package com.dortefen.client_core.download;

import android.text.TextUtils;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.CloseUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UploadTask implements ITask{

    public static final String LINEND = "\r\n";
    public static final String CHARSET = "UTF-8";
    public static final String PREFFIX = "--";
    /**
     * Generated once when the class loads, so every task in the process shares the same boundary
     * for as long as the process runs.
     */
    public static final String BOUNDARY = UUID.randomUUID().toString();
    public static final String MULTIPART_FROM_DATA = "multipart/form-data";

    private DataOutputStream mOutput;
    private FileInputStream mInput;
    private OnUploadListener mOnUploadListener;
    private OnCompleteListener mCompleteListener;
    private String mUploadUrl;
    private String mUploadPath;
    private long mRange;  // upload range
    private Map<String, String> mParams = new HashMap<String, String>();
    private String mCustomData;
    private int readTimeout;
    private int connectTimeout;
    private boolean doInput = true;
    private boolean doOutput = true;
    private boolean userCaches = true;
    private String requestMethod;
    private Map<String, String> requestProperty = new HashMap<String, String>();
    /**
     * When true, the response body is read right after the file is written and appended to
     * mServerPath to form the path passed to onComplete.
     */
    private boolean isNeedRespStr;//if need resp URL for server
    private String mServerPath;
    private String mImgOriginPath;//image origin path
    private int mProgress;
    /**
     * Volatile because cancel() sets it from another thread; doUpload checks it only once, just
     * after both streams are opened.
     */
    private volatile boolean mCanceled;
    private String mRespBody;
    public static final int RUNNABLE = 0;
    public static final int RUNNING = 1;
    public static final int DEAD = 3;
    /**
     * Volatile so that isDead() and isRunning() on other threads see changes made by run() and by
     * the finally block in doUpload.
     */
    private volatile int status = RUNNABLE;

    private UploadTask(String mUploadUrl, String mUploadPath, long mRange, String mCustomData,
                       Map<String, String> mParams, int readTimeout, int connectTimeout,
                       boolean doInput, boolean doOutput, boolean userCaches, String requestMethod,
                       Map<String, String> requestProperty, boolean isNeedRespStr, String mServerPath,
                       String mImgOriginPath, OnUploadListener mOnUploadListener,
                       OnCompleteListener mCompleteListener) {

        this.mUploadUrl = mUploadUrl;
        this.mUploadPath = mUploadPath;
        this.mRange = mRange;
        this.mCustomData = mCustomData;
        this.mParams = mParams;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.doInput = doInput;
        this.doOutput = doOutput;
        this.userCaches = userCaches;
        this.requestMethod = requestMethod;
        this.requestProperty = requestProperty;
        this.mOnUploadListener = mOnUploadListener;
        this.mCompleteListener = mCompleteListener;
        this.isNeedRespStr = isNeedRespStr;
        this.mServerPath = mServerPath;
        this.mImgOriginPath = mImgOriginPath;

    }

    /**
     * Fixes isNeedRespStr to false and leaves the complete listener null; serverUrl becomes
     * mServerPath, and its argument order differs from the main constructor because
     * requestProperty comes after the image path.
     */
    private UploadTask(String mUploadUrl, String mUploadPath, long mRange, String mCustomData,
                       Map<String, String> mParams, int readTimeout, int connectTimeout,
                       boolean doInput, boolean doOutput, boolean userCaches, String requestMethod,
                       String serverUrl, String mImgOriginPath,
                       Map<String, String> requestProperty, OnUploadListener mOnUploadListener) {
        this(mUploadUrl, mUploadPath, mRange, mCustomData, mParams, readTimeout, connectTimeout,
                doInput, doOutput, userCaches, requestMethod, requestProperty, false, serverUrl,mImgOriginPath, mOnUploadListener, null);
    }

    @Override
    public void run() {

        if (mOnUploadListener != null) {
            mOnUploadListener.onStart(mUploadUrl, mUploadPath);
        }
        // Set after onStart returns, so isRunning() is still false while the listener's onStart
        // runs.
        status = RUNNING;
        doUpload(mUploadUrl, mUploadPath, mRange, isNeedRespStr);
    }

    private String doUpload(String requestUrl, String srcPath, long range, boolean isNeedRespStr) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection) url.openConnection();
            // These defaults apply only until configHTTPRequestPara runs; Builder defaults
            // doInput, doOutput and userCaches to true, and those values then replace the ones set
            // here.
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            // Called before getOutputStream, because request properties can no longer be changed
            // once the connection is open.
            configHTTPRequestPara(conn);
            final File file = new File(srcPath);

            // Kept in fields rather than locals so cancel() can close them; getOutputStream also
            // opens the connection.
            mOutput = new DataOutputStream(conn.getOutputStream());
            mInput = new FileInputStream(file);
            // Cancellation later than this point depends on cancel() closing the streams, which
            // makes the next read or write throw.
            if (mCanceled) {
                throw new InterruptedIOException();
            }

            Map<String, String> params = new HashMap<String, String>();
            setParams(params);

            StringBuilder sb = new StringBuilder();
            // Each field becomes "--BOUNDARY", CRLF, a Content-Disposition line naming the key, a
            // blank line, the value and a CRLF; HashMap iteration gives no fixed field order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(PREFFIX);
                sb.append(BOUNDARY);
                sb.append(LINEND);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINEND);
                sb.append(LINEND);
                sb.append(entry.getValue());
                sb.append(LINEND);
            }

            mOutput.write(sb.toString().getBytes(CHARSET));
            // Written as-is with no boundary or header added around it, using the platform default
            // charset, unlike the UTF-8 field block above.
            if (mCustomData != null && mCustomData.length() > 0) {
                mOutput.write(mCustomData.getBytes());
            }
            // Taken as the total file length. For an empty file the first read returns -1, so the
            // loop never divides by this zero.
            long fileSize = mInput.available();
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int length;
            long uploadCounter = 0;
            while ((length = mInput.read(buffer)) != -1) {
                mOutput.write(buffer, 0, length);
                uploadCounter += length;
                // Multiplying as a long avoids int overflow on large files; for a 2048-byte file
                // the two 1024-byte chunks give 50 and then 100.
                int progress = (int)(uploadCounter * 100 / fileSize) ;

                // Notifies only when the whole percentage changes, so callbacks number at most
                // about 100 per upload. Because mProgress starts at 0, a first value of 0 is never
                // reported.
                if (mProgress != progress) {
                    if (mOnUploadListener != null) {
                        mOnUploadListener.onProgressChanged(mUploadUrl, mUploadPath, progress);
                    }
                }
                mProgress = progress;
            }

            // The CRLF ends the file part, and "--BOUNDARY--" marks the end of the whole multipart
            // body.
            mOutput.writeBytes(LINEND);
            String endData = PREFFIX + BOUNDARY + PREFFIX + LINEND;
            byte[] end_data = (endData).getBytes();
            mOutput.write(end_data);

            String servicePath = "";//service url
            // getInputStream sends the request and waits for the reply. The body is read to EOF
            // and stored in mRespBody, which makes getResponseData skip its own read loop.
            if (isNeedRespStr){
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream())
                );

                StringBuilder pathBuilder = new StringBuilder();
                while(true) {
                    int ch = reader.read();
                    if (ch == -1) {
                        break;
                    }
                    pathBuilder.append((char) ch);
                }
                mRespBody = pathBuilder.toString();
                servicePath = mServerPath + mRespBody;
            }

            mInput.close();
            mOutput.flush();

            getResponseData(conn, mServerPath, servicePath);

        } catch (Exception e) {
            if (mOnUploadListener != null) {
                mOnUploadListener.onCanceled(mUploadUrl, getOriginImagePath());
            }
            if (mCompleteListener != null) {
                mCompleteListener.onError(srcPath, e);
            }
            Logger.td("UploadTask", "Exception", e);
        } finally {
            // Runs on success and on failure, so isDead() turns true either way and cancel() then
            // does nothing.
            status = DEAD;
            CloseUtils.closeQuietly(mInput, mOutput);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return "";
    }

    /**
     * For status codes of 400 and above, HttpURLConnection.getInputStream throws, so those
     * failures reach doUpload's catch. The else branch below therefore sees other non-200 codes,
     * such as 201, and only logs them without telling any listener.
     */
    private void getResponseData(HttpURLConnection conn, String serverPath, String servicePath) throws Exception {
        InputStreamReader mInputStreamReader = new InputStreamReader(conn.getInputStream());
        java.io.BufferedReader reader = new java.io.BufferedReader(mInputStreamReader);
        // Seeded with the body already read in doUpload, so onFinished gets the same text either
        // way.
        StringBuilder sb = new StringBuilder(mRespBody != null ? mRespBody : "");
        // mRespBody does not change inside the loop, so this reads to EOF only when doUpload did
        // not already read the body.
        while(mRespBody == null) {
            int ch = reader.read();
            if (ch == -1) {
                break;
            }
            sb.append((char)ch);
        }

        // post success!
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            Logger.te("UploadTask", "success");

            if (mOnUploadListener != null) {
                // onFinished gets the bare serverPath, while onComplete below gets servicePath,
                // which stays empty unless isNeedRespStr was set.
                mOnUploadListener.onFinished(mUploadUrl, getOriginImagePath(), serverPath, sb.toString());
            }

            if (mCompleteListener != null) {
                mCompleteListener.onComplete(mUploadPath, servicePath);
            }

        } else {
            Logger.te("UploadTask", "failure");

        }



        sb.setLength(0);
        CloseUtils.closeQuietly(reader, mInputStreamReader);

    }

    /**
     * If called before run(), only the flag is set because the streams are still null; doUpload
     * then throws right after opening them, and the failure is reported through the catch path.
     */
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
                // ignore
            }
        }

        if (mInput != null) {
            try {
                mInput.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public boolean isDead() {
        return status == DEAD;
    }

    @Override
    public boolean isRunning() {
        return status == RUNNING;
    }

    /**
     * upload param
     *
     * @param params
     */
    private void setParams(Map<String, String> params) {
        // A null or empty map leaves params empty, so the body holds only the custom data and the
        // file part.
        if (mParams != null && mParams.size() != 0) {
            params.putAll(mParams);
        }

    }

    /**
     * Falls back to the local upload path when no origin image path was given, whether it is null
     * or empty.
     */
    private String getOriginImagePath(){
        return TextUtils.isEmpty(mImgOriginPath) ? mUploadPath : mImgOriginPath;
    }

    private void configHTTPRequestPara(HttpURLConnection conn) throws Exception {
        // A negative value skips the setter and keeps the connection's default. Builder's default
        // of 0 is applied, and HttpURLConnection treats 0 as an infinite timeout.
        if (readTimeout >= 0) {
            conn.setReadTimeout(readTimeout);
        }
        if (connectTimeout >= 0) {
            conn.setConnectTimeout(connectTimeout);
        }
        conn.setDoInput(doInput);
        conn.setDoOutput(doOutput);
        conn.setUseCaches(userCaches);
        if (requestMethod != null && requestMethod.length() > 0) {
            conn.setRequestMethod(requestMethod);
        }
        if (requestProperty == null) {
            return;
        }
        // Entries with null or empty keys are skipped. A Content-Type entry here replaces the one
        // that carries BOUNDARY.
        for (Map.Entry<String, String> entry : requestProperty.entrySet()) {
            if (entry.getKey() != null && entry.getKey().length() > 0) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Fields left unset give 0 timeouts, true for doInput, doOutput and userCaches, and false for
     * needRespStr. build() does no checks, so a missing URL or path only shows up as an exception
     * that doUpload reports to the listeners.
     */
    public static class Builder {
        private String mUploadUrl;
        private String mUploadPath;
        private long mRange;
        private String mCustomData;
        private Map<String, String> mParams;
        private OnUploadListener mOnUploadListener;
        private OnCompleteListener mCompleteListener;

        private int readTimeout;
        private int connectTimeout;
        private boolean doInput = true;
        private boolean doOutput = true;
        private boolean userCaches = true;
        private String requestMethod;
        private boolean needRespStr;
        private String mServerPath;
        private String mOriginImgPath;

        private Map<String, String> requestProperty;

        public Builder() {}

        public Builder setUploadUrl(String url) {
            mUploadUrl = url;
            return this;
        }

        public Builder setUploadPath(String path) {
            mUploadPath = path;
            return this;
        }

        public Builder setRange(long range) {
            mRange = range;
            return this;
        }

        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        /**
         * The caller's map itself is kept, not a copy, and doUpload copies its entries only when
         * the upload runs. Changes the caller makes before then are therefore included.
         */
        public Builder setParams(Map<String, String> params) {
            mParams = params;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return  this;
        }

        public Builder setDoInput(boolean doInput) {
            this.doInput = doInput;
            return this;
        }

        public Builder setDoOutput(boolean doOutput) {
            this.doOutput = doOutput;
            return this;
        }

        public Builder setUserCaches(boolean userCaches) {
            this.userCaches = userCaches;
            return this;
        }

        public Builder setRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
            return this;
        }

        public Builder setRequestProperty(Map<String, String> requestProperty) {
            this.requestProperty = requestProperty;
            return this;
        }

        public Builder setOnUploadListener(OnUploadListener listener) {
            this.mOnUploadListener = listener;
            return this;
        }

        public Builder setCompleteListener(OnCompleteListener listener) {
            this.mCompleteListener = listener;
            return this;
        }

        public Builder setNeedRespStr(boolean isNeed) {
            this.needRespStr = isNeed;
            return this;
        }

        public Builder setServerPath(String serverPath) {
            this.mServerPath = serverPath;
            return this;
        }

        public Builder setOriginImgPath(String path) {
            this.mOriginImgPath = path;
            return this;
        }

        public UploadTask build() {
            return new UploadTask(mUploadUrl, mUploadPath, mRange, mCustomData, mParams, readTimeout,
                    connectTimeout, doInput, doOutput, userCaches, requestMethod, requestProperty,
                    needRespStr, mServerPath, mOriginImgPath, mOnUploadListener, mCompleteListener);
        }
    }

    /**
     * Despite the parameter names, run() passes the upload URL and the local file path. onCanceled
     * fires for any exception, and onFinished fires only on HTTP 200. Every callback runs on the
     * thread that executes run().
     */
    public static interface OnUploadListener {

        public void onStart(String downloadUrl, String localPath);

        public void onProgressChanged(String downloadUrl, String localPath, int progress);

        public void onFinished(String downloadUrl, String originImgPath, String servicePath, String msg);

        public void onCanceled(String downloadUrl, String imgPath);
    }

    /**
     * Both methods receive the local file path in their first argument, not the request URL;
     * onComplete fires only on HTTP 200.
     */
    public static interface OnCompleteListener {
        void onComplete(String uploadUrl, String servicePath);
        void onError(String uploadUrl, Exception e);
    }
}
