/*
 * Posts one local file as a multipart/form-data request and reports start, progress, the server's
 * reply or cancellation to one listener. run fires onStart, marks the worker RUNNING and calls
 * doUpload. doUpload sets default request settings, lets an optional HttpURLConnectionConfig
 * override them, then writes text fields, optional raw data, the file bytes and the closing
 * boundary before reading the reply. Its finally block always calls cancel and disconnects, so
 * after each doUpload the streams are closed, mCanceled is set and the status is DEAD.
 */
package com.dortefen.client.download;

import android.util.Log;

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

/**
 * 文件上传
 */

public class UploadWorker implements Runnable {

    public static final int RUNNABLE = 0;
    public static final int RUNNING = 1;
    public static final int DEAD = 3;

    /**
     * Written by the upload thread and read through isDead and isRunning; it ends as DEAD after
     * every doUpload.
     */
    private volatile int status = RUNNABLE;
    private int mProgress;
    private String mUploadUrl;
    private String mUploadPath;
    private OnUploadListener mOnUploadListener;
    private FileInputStream mInput;
    private DataOutputStream mOutput;

    /**
     * Optional overrides applied after the built-in defaults; null keeps the defaults.
     */
    private HttpURLConnectionConfig mHttpURLConnectionConfig;

    /**
     * Raw text written between the form fields and the file bytes, encoded with the platform
     * default charset.
     */
    private String mCustomData;

    private long mRange;

    /**
     * Set by cancel; doUpload checks it once, after the streams open and before any body bytes are
     * sent.
     */
    private volatile boolean mCanceled;

    //文件终结符
    public static final String BOUNDARY = UUID.randomUUID().toString();

    public static final String PREFFIX = "--";
    public static final String LINEND = "\r\n";
    public static final String MULTIPART_FROM_DATA = "multipart/form-data";
    public static final String CHARSET = "UTF-8";

    /**
     * Text form fields; the constructor may replace this map with null, which setParams tolerates.
     */
    private Map<String, String> mParams=new HashMap<>();

    public UploadWorker() {
    }

    public UploadWorker(String uploadUrl,String uploadPath, long range, HttpURLConnectionConfig httpURLConnectionConfig,Map<String, String> params, String customData) {
        mUploadUrl = uploadUrl;
        mUploadPath=uploadPath;
        mRange = range;
        mHttpURLConnectionConfig = httpURLConnectionConfig;
        mParams=params;
        mCustomData = customData;
    }

    public void setUploadUrl(String uploadUrl) {
        mUploadUrl = uploadUrl;
    }
    public void setUploadPath(String uploadPath) {
        mUploadPath = uploadPath;
    }
    public void setRange(long range) {
        mRange = range;
    }
    public void setHttpURLConnectionConfig(HttpURLConnectionConfig httpURLConnectionConfig){
        mHttpURLConnectionConfig=httpURLConnectionConfig;
    }

    @Override
    public void run() {
        if (mOnUploadListener != null) {
            mOnUploadListener.onStart(mUploadUrl, mUploadPath);
        }
        status = RUNNING;
        doUpload(mUploadUrl, mUploadPath, mRange);
    }

    public boolean isDead() {
        return status == DEAD;
    }

    public boolean isRunning() {
        return status == RUNNING;
    }

    public void doUpload(String uploadUrl, String uploadPath) {
        doUpload(uploadUrl, uploadPath,0);
    }

    /**
     * 上傳
     */
    public void doUpload(String uploadUrl, String uploadPath, long range) {

        HttpURLConnection conn = null;
        try {
            URL url = new URL(uploadUrl);
            // 获得连接
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);//允许输入
            conn.setDoOutput(true);//允许输出
            conn.setUseCaches(false);//不使用Cache
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Content-Type",
                    MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
            // Runs after the defaults above, so a config can replace the method, caching and any
            // header, including Content-Type.
            configHTTPRequestPara(conn);

            File uploadfFile = new File(uploadPath);
            // Opening the output stream connects, so every request setting must already be in
            // place.
            mOutput = new DataOutputStream(conn.getOutputStream());
            mInput = new FileInputStream(uploadfFile);
            // A cancel before this point stops here; a later cancel works by closing the streams,
            // which makes the next read or write fail.
            if (mCanceled) {
                throw new InterruptedIOException();
            }

            Map<String,String> params=new HashMap<>();
            setParams(params);

            // 首先组拼文本类型的参数
            StringBuilder sb = new StringBuilder();
            // Each field becomes its own part: --BOUNDARY, CRLF, the Content-Disposition line, a
            // blank line, the value and CRLF; HashMap order means fields go out in no fixed order.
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

            // Written with no part header of its own and followed directly by the file bytes, so
            // any header for the file part has to come from this data.
            if (mCustomData != null && mCustomData.length() > 0) {
                mOutput.write(mCustomData.getBytes());
            }
            // For a FileInputStream this is the bytes left in the file, used as the progress
            // denominator.
            long fileLength = mInput.available();

            byte[] bufferOut = new byte[1024];
            long total = 0;
            int len;
            while ((len = mInput.read(bufferOut)) != -1) {
                mOutput.write(bufferOut, 0, len);
                total += len;
                // A 4096-byte file gives 25 after the first 1024-byte chunk and 50 after the
                // second; the listener hears only changed values.
                int progress = (int) (total * 100 / fileLength);
                if (mProgress != progress && null != mOnUploadListener) {
                    mOnUploadListener.onProgressChanged(mUploadUrl, mUploadPath, progress);
                }
                mProgress = progress;
            }


            // CRLF ends the file data, then --BOUNDARY-- closes the multipart body.
            mOutput.writeBytes(LINEND);
            byte[] end_data = (PREFFIX + BOUNDARY + PREFFIX + LINEND).getBytes();
            mOutput.write(end_data);
            mInput.close();
            mOutput.flush();

            //读取服务器返回信息
            getResponseData(conn);

        } catch (Exception e) {
            // Any failure, including a cancel or an error status that makes getInputStream throw,
            // is reported as onCanceled.
            if (null != mOnUploadListener) {
                mOnUploadListener.onCanceled(mUploadUrl, mUploadPath);
            }
            Log.d("upload_dev", "Exception", e);
        } finally {
            // Runs on every path: cancel closes both streams again and sets mCanceled, disconnect
            // releases the connection, DEAD marks the end.
            cancel();
            if (conn != null) {
                conn.disconnect();
            }
            status = DEAD;
        }
    }

    /**
     * 读取服务器返回信息
     */
    private void getResponseData(HttpURLConnection conn) throws Exception {
        // For status codes of 400 and above HttpURLConnection throws here, so doUpload's catch
        // handles them.
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        int ch;
        StringBuilder sb = new StringBuilder();
        try {
            // Reads one char at a time in the platform default charset until the server ends the
            // body.
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
        } finally {
            reader.close();
        }

        // Only status 200 reaches onFinished; another status that still returns a body produces
        // neither onFinished nor onCanceled.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            if (null != mOnUploadListener) {
                mOnUploadListener.onFinished(mUploadUrl, mUploadPath, sb.toString());
            }
        }
    }

    /**
     * 取消上传
     */
    public void cancel() {
        // The flag is checked only once in doUpload; closing the streams is what interrupts a
        // transfer already in progress.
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

    private void setParams(Map<String,String> params){
        // Copies the configured fields into the per-call map; a null or empty mParams leaves it
        // empty.
        if (mParams!=null&&mParams.size()!=0){
            params.putAll(mParams);
        }
    }

    private void configHTTPRequestPara(HttpURLConnection conn) throws Exception{
        if (mHttpURLConnectionConfig==null ){
            return;
        }
        // Both timeouts default to 0, so unless set negative a config always applies them, and 0
        // means no timeout for HttpURLConnection.
        if ( mHttpURLConnectionConfig.readTimeout>=0){
            conn.setReadTimeout(mHttpURLConnectionConfig.readTimeout);
        }
        if (mHttpURLConnectionConfig.connectTimeout>=0){
            conn.setConnectTimeout(mHttpURLConnectionConfig.connectTimeout);
        }

            // Set unconditionally; config defaults are all true, so passing any config turns
            // caching back on unless setUseCaches(false) was called.
            conn.setDoInput(mHttpURLConnectionConfig.doInput);//是否允许输入
            conn.setDoOutput(mHttpURLConnectionConfig.doOutput);//是否允许输出
            conn.setUseCaches(mHttpURLConnectionConfig.userCaches);//是否使用Cache
            // A null or empty method keeps POST.
            if (mHttpURLConnectionConfig.requestMethod!=null && mHttpURLConnectionConfig.requestMethod.length()>0){
                conn.setRequestMethod(mHttpURLConnectionConfig.requestMethod);
            }
            for (Map.Entry entry:mHttpURLConnectionConfig.requestProperty.entrySet() ){
                // Entries with a null or empty key are skipped; values pass through unchanged.
                if (entry.getKey() != null && ((String)entry.getKey()).length()>0){
                    conn.setRequestProperty((String)entry.getKey(),(String)entry.getValue());
                }
            }


    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        mOnUploadListener = onUploadListener;
    }

    /**
     * 上传监听器
     */
    public interface OnUploadListener {
        void onStart(String mUrl, String mUploadPath);

        void onProgressChanged(String mUrl, String mUploadPath, int mProgress);

        void onFinished(String mUrl, String mUploadPath, String response);

        void onCanceled(String mUrl, String mUploadPath);
    }

    /**
     * Each setter returns the same object so calls can be chained; doUpload reads the private
     * fields directly.
     */
    public static class HttpURLConnectionConfig {
        private int readTimeout;
        private int connectTimeout;
        private boolean doInput=true;
        private boolean doOutput=true;
        private boolean userCaches=true;
        private String requestMethod;
        private Map<String,String> requestProperty=new HashMap<>();

        public HttpURLConnectionConfig setReadTimeout(int readTimeout){
            this.readTimeout=readTimeout;
            return this;
        }

        public HttpURLConnectionConfig setConnectTimeout(int connectTimeout){
            this.connectTimeout=connectTimeout;
            return this;
        }

        public HttpURLConnectionConfig setUseCaches(boolean useCaches){
            this.userCaches=useCaches;
            return this;
        }

        public HttpURLConnectionConfig setDoInput(boolean doInput){
            this.doInput=doInput;
            return this;
        }
        public HttpURLConnectionConfig setDoOutput(boolean doOutput){
            this.doOutput=doOutput;
            return this;
        }
        public HttpURLConnectionConfig setRequestMethod(String requestMethod){
            this.requestMethod=requestMethod;
            return this;
        }
        public HttpURLConnectionConfig setRequestProperty(String key,String value){
            // A later call with the same key replaces the earlier value.
            requestProperty.put(key,value);
            return this;
        }

    }


}
