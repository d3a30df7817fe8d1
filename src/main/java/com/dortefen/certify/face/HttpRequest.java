/*
 * Wraps one OkHttp request built from a Builder: parameters go into the query for GET, into a form
 * body for POST, or into a multipart body once a file is added. enqueue sends the request on the
 * client's threads, reads and parses the body there, then posts the result to the main thread.
 * There a cancelled call is dropped, the error handler sees failures, and the callback gets the
 * response. The parser and callback can still be swapped after build, up to the moment the
 * response arrives.
 */
package com.dortefen.certify.face;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.certify.thrid.parsefull.impl.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request to the certification server. The body is parsed off the main thread; the error
 * handler (on failure) and the callback get the response on the main thread.
 */
public class HttpRequest {

    /**
     * Turns the body text into the response's body object.
     */
    public interface Parser {
        Object parse(String body) throws Exception;
    }

    /**
     * Shown a failed request (no response or an unreadable one) before the callback.
     */
    public interface ErrorHandler {
        void onError(HttpRequest request, HttpResponse response);
    }

    /**
     * The HTTP status (-1 when the request failed) and the parsed body.
     */
    public static class HttpResponse {
        /**
         * Set from the HTTP status even when parsing fails, so a 200 with an unparsable body
         * arrives with body null and error set; ApiCallback turns that into JSON_ERROR.
         */
        public int code;
        public Object body;
        public Exception error;
    }

    private final Context context;
    private final Request request;
    private Parser parser;
    private ErrorHandler errorHandler;
    private ResponseCallback callback;
    /**
     * Set by enqueue; read by cancel, and by deliver to drop the results of a cancelled call.
     */
    private Call call;

    HttpRequest(Builder builder) {
        this.context = builder.context;
        this.request = builder.buildRequest();
        this.parser = builder.parser;
        this.errorHandler = builder.errorHandler;
        this.callback = builder.callback;
    }

    public HttpRequest parser(Parser parser) {
        this.parser = parser;
        return this;
    }

    public HttpRequest callback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Returns this request unchanged; sending is always asynchronous, through enqueue.
     */
    public HttpRequest async() {
        return this;
    }

    /**
     * Before enqueue there is no call yet, so nothing is cancelled.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Sends the request on the client's threads.
     */
    public void enqueue(OkHttpClient client) {
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                HttpResponse response = new HttpResponse();
                response.code = -1;
                response.error = e;
                deliver(response);
            }

            @Override
            public void onResponse(Call c, Response r) {
                HttpResponse response = new HttpResponse();
                response.code = r.code();
                try {
                    // The whole body is read into memory on the network thread; a missing body
                    // counts as empty text.
                    String text = r.body() == null ? "" : r.body().string();
                    // Without a parser, the body is the raw string.
                    response.body = parser == null ? text : parser.parse(text);
                } catch (Exception e) {
                    response.error = e;
                } finally {
                    // Closed in finally so the connection is released even when parsing throws.
                    r.close();
                }
                deliver(response);
            }
        });
    }

    private void deliver(final HttpResponse response) {
        // A new main-thread Handler is made per delivery, so both handlers below run on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A cancel made after the response arrived but before this runs still stops
                // delivery.
                if (call != null && call.isCanceled()) {
                    return;
                }
                // The error handler runs first and the callback still runs afterwards, so both see
                // the same failure.
                if (response.error != null && errorHandler != null) {
                    errorHandler.onError(HttpRequest.this, response);
                }
                if (callback != null) {
                    callback.onResponse(HttpRequest.this, response);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private HttpUrl url;
        private boolean post;
        /**
         * Insertion order is the order in which parameters are sent; a repeated key replaces its
         * value in place.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final List<Object[]> files = new ArrayList<>();
        private Parser parser;
        private ErrorHandler errorHandler;
        private ResponseCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(HttpUrl url) {
            this.url = url;
            return this;
        }

        /**
         * A null value is kept here but skipped when the request is built.
         */
        public Builder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder header(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder post() {
            post = true;
            return this;
        }

        public Builder get() {
            post = false;
            return this;
        }

        /**
         * Adds a file part; the request is then sent as multipart.
         */
        public Builder file(String name, String contentType, String fileName, InputStream stream) {
            files.add(new Object[]{name, contentType, fileName, stream});
            return this;
        }

        /**
         * Adds the file at path as a part; a file that can't be read is left out.
         */
        public Builder addFile(String name, String contentType, String path) {
            try {
                return file(name, contentType, new java.io.File(path).getName(), new java.io.FileInputStream(path));
            } catch (java.io.FileNotFoundException e) {
                // A path that can't be opened returns the builder unchanged, so the request may go
                // out as a plain form.
                return this;
            }
        }

        public Builder parser(Parser parser) {
            this.parser = parser;
            return this;
        }

        public Builder errorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public Builder callback(ResponseCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * The OkHttp request is built now, in the constructor, so url must be set by this point,
         * and later Builder changes have no effect.
         */
        public HttpRequest build() {
            return new HttpRequest(this);
        }

        Request buildRequest() {
            Request.Builder builder = new Request.Builder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
            // For GET the files list is ignored, and only non-null params become query parameters.
            if (!post) {
                HttpUrl.Builder urlBuilder = url.newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                    }
                }
                return builder.url(urlBuilder.build()).get().build();
            }
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        multipart.addFormDataPart(e.getKey(), e.getValue());
                    }
                }
                for (Object[] f : files) {
                    // Each array holds the name, content type, file name and stream, in the order
                    // file stored them; the stream is read whole here.
                    multipart.addFormDataPart((String) f[0], (String) f[2],
                            RequestBody.create(MediaType.parse((String) f[1]), readAll((InputStream) f[3])));
                }
                body = multipart.build();
            }
            return builder.url(url).post(body).build();
        }

        /**
         * Copies until the end of the stream; an IOException ends the copy, and the bytes read so
         * far are returned.
         */
        private static byte[] readAll(InputStream in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
            } catch (IOException ignored) {
            }
            return out.toByteArray();
        }
    }
}
