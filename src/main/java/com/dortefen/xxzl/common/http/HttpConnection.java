/*
 * Sends one HTTP request with HttpURLConnection off the main thread, streams a 2xx response body
 * into the ResponseHandler, and posts the handler's result, or an error result, to the listener on
 * the main thread. execute and dispatch pick the thread: on the main thread the work goes to a
 * BackgroundTask, elsewhere executeSync runs inline, and executeSync itself refuses the main
 * thread. Each attempt opens the connection, adds headers, writes any body, then checks the status
 * before reading. Failures pass through handleError, which either sleeps and runs the request
 * again or reports the error, with retryCount shared across those attempts and counting down.
 */
package com.dortefen.xxzl.common.http;

import android.os.Handler;
import android.os.Looper;

import com.dortefen.xxzl.common.net.core.HttpRequest;
import com.dortefen.xxzl.common.net.core.ResponseHandler;
import com.dortefen.xxzl.common.net.core.ResultCallback;
import com.dortefen.xxzl.common.task.BackgroundTask;
import com.dortefen.xxzl.common.utils.LogWritter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnection {
    public HttpRequest request;
    public ResultCallback listener;
    public ResponseHandler responseHandler;
    /**
     * Milliseconds, applied to both the connect and the read timeout.
     */
    public int timeout = 15 * 1000;
    //retry config
    public int retryCount = 1;
    public int retryInterval = 3000;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    /**
     * Set on the calling thread as soon as a result is reported, before the posted main-thread
     * callback runs.
     */
    private HttpResult lastResult;

    private AtomicBoolean cancelled = new AtomicBoolean(false);

    public HttpConnection(HttpRequest request, ResponseHandler responseHandler) {
        this.request = request;
        this.responseHandler = responseHandler;
    }

    /**
     * update result with response code.
     */
    private HttpResult checkResponseCode(int respCode) {
        LogWritter.d("ADHttpConnection", String.valueOf(respCode));

        // Any code outside 200 to 299 is an error with code -2: 204 passes, while 304 and 404
        // fail; null means the response is acceptable.
        if (respCode < HttpURLConnection.HTTP_OK || respCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
            return HttpResult.create(-2, "啊哦！似乎网络出问题了");
        }

        return null;
    }

    private void handleError(HttpResult result) {
        // A retry re-enters dispatch from the current thread, so on a worker thread it nests
        // another executeSync inside this one, and the outer attempt finishes its own finally
        // block afterwards.
        if (shouldRetry()) {
            LogWritter.d("ADHttpConnection", "should retry to execute");
            try {
                Thread.sleep(retryInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LogWritter.d("ADHttpConnection", "retry connection " + retryCount);
            dispatch();
        } else {
            LogWritter.d("ADHttpConnection", "on call back error = " + result.toString());
            notifyResult(result, null);
        }
    }

    /**
     * do call back
     */
    private void notifyResult(final HttpResult result, final Object data) {
        if (null != listener) {
            // 确保所有回调在主线程
            final ResultCallback callback = listener;
            // The listener is copied first so the posted callback uses the one set at report time,
            // even if the field changes before it runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(HttpConnection.this, result, data);
                }
            });
        }
        lastResult = result;
    }

    private void handleNetError(String msg) {
        LogWritter.d("ADHttpConnection", "on net error");
        HttpResult result = HttpResult.create(-2, msg);
        handleError(result);
    }

    private void writeBody(HttpURLConnection connection) throws IOException {
        String method = request.getMethod();
        // Only POST sends a body; setDoOutput has to be set before writing, and writing has to
        // happen before getResponseCode sends the request.
        if (method.equalsIgnoreCase("POST")) {
            connection.setDoOutput(true);
            request.writeBody(connection);
        }
    }

    private void addHeaders(HttpURLConnection connection) {
        JSONObject headers = request.getHeaders();
        if (headers != null) {
            Iterator<String> headerKeys = headers.keys();
            // Each value is read with getString, and a key whose value cannot be read that way is
            // skipped; addRequestProperty adds to any existing value for the key instead of
            // replacing it.
            while (headerKeys.hasNext()) {
                String key = headerKeys.next();
                try {
                    String value = headers.getString(key);
                    connection.addRequestProperty(key, value);
                } catch (JSONException ignore) {
                }
            }
        }
    }

    private boolean readBody(HttpURLConnection connection) throws IOException {
        LogWritter.d("ADHttpConnection", "executeThread read data in thread id " + Thread.currentThread().getId());

        responseHandler.onStart();

        //512个字节为单位读取输入流
        byte[] buffer = new byte[512];
        int read;
        InputStream in = connection.getInputStream();
        // The same 512-byte buffer is handed to onData every time and overwritten by the next
        // read, so only its first read bytes are valid during that call.
        while (true) {
            read = in.read(buffer);
            if (read != -1) {
                responseHandler.onData(buffer, read);
            } else {
                break;
            }

            //支持cancel请求
            if (isCancelled()) {
                // Cancellation is checked after each chunk, so one chunk already read is still
                // delivered; false tells the caller the body was not read to the end.
                onComplete();
                return false;
            }
        }

        return true;
    }

    private void disconnect(HttpURLConnection connection) {
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            LogWritter.e("HTTP", e);
        }
    }

    private void dispatch() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeAsync();
        } else {
            executeSync();
        }
    }

    private HttpURLConnection openConnection() throws IOException {
        URL url = new URL(request.getUrl());
        HttpURLConnection connection = (HttpURLConnection) ConnectionFactory.open(url);

        if (connection instanceof HttpsURLConnection) {
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }

            if (hostnameVerifier != null) {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
        }

        //Content-Type
        connection.setRequestProperty("Content-Type", request.getContentType());
        connection.setRequestMethod(request.getMethod().toUpperCase());
        //超时
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        return connection;
    }

    private void onSuccess() {
        HttpResult result = responseHandler.getResult();
        Object data = responseHandler.getData();

        notifyResult(result, data);
    }

    /**
     * Every IOException from executeSync lands here, not only timeouts, and is reported with code
     * -2.
     */
    private void onTimeout() {
        //链接超时

        String message = "网络慢的像蜗牛呢";

        handleNetError(message);
    }

    private void onServerError() {
        //服务器错误
        HttpResult result = HttpResult.create(Integer.MIN_VALUE, "服务器说她有点累");
        // Integer.MIN_VALUE separates this case, any exception other than an IOException, from the
        // -2 network errors.
        handleError(result);
    }

    private void onComplete() {
        //结束
    }

    /**
     * The count drops before the test, so retryCount is the total number of attempts: with the
     * default 1 the first failure is reported at once, and with 3 the request runs up to three
     * times.
     */
    private boolean shouldRetry() {
        retryCount--;
        return retryCount > 0;
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public void executeAsync() {
        new BackgroundTask() {
            protected Integer runInBackground() {
                try {
                    executeSync();
                    return 0;
                } catch (Exception ex) {
                    onServerError();
                    return 1;
                }
            }

            @Override
            protected Object onPostExecute() {
                return runInBackground();
            }
        }.start();
    }

    public void execute() {
        // Off the main thread the request runs inline and returns only after all retries; on it
        // the call returns at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            executeSync();
        } else {
            executeAsync();
        }
    }

    public void executeSync() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("This thread(ui) forbids invoke.");
        }
        if (isCancelled()) {
            onComplete();
            return;
        }
        HttpURLConnection connection = null;
        boolean success = false;
        // Snapshot for the finally block: with retryCount 3 and two failures, the third attempt
        // starts with attemptsLeft 1 and calls onFinish, while the two outer attempts see
        // retryCount changed and skip it.
        final int attemptsLeft = retryCount;

        try {
            connection = openConnection();
            addHeaders(connection);
            writeBody(connection);

            int respCode = connection.getResponseCode();

            HttpResult result = checkResponseCode(respCode);

            if (result != null) {
                LogWritter.d("ADHttpConnection", "error " + result.message);
                handleError(result);
            } else {
                if (!isCancelled()) {
                    success = readBody(connection);

                    onSuccess();
                }
            }
        } catch (IOException e) {
            LogWritter.e("HTTP", request.getUrl(), e);
            onTimeout();
        } catch (Exception e) {
            LogWritter.e("HTTP", request.getUrl(), e);
            onServerError();
        } finally {
            // onFinish runs once per request, even after an error, with true only when the whole body was
            // read. An attempt that hands over to a retry leaves onFinish to that retry.
            if(responseHandler !=null && (attemptsLeft <= 1 || retryCount == attemptsLeft))
                responseHandler.onFinish(success);
            disconnect(connection);
        }
    }

    public HttpResult getResult() {
        return lastResult;
    }
}
