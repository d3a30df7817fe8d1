/*
 * Performs the last step of the interceptor chain over the HttpURLConnection that the connect step
 * opened. It copies the request headers onto that connection, streams any permitted request body,
 * and builds the response from the connection's headers and body stream. It needs the chain to
 * carry an Exchange and never calls proceed, so nothing runs after it. A 100 status is passed over
 * by reading headers a second time, and a 101 on a WebSocket call gets an empty body instead of a
 * stream.
 */
package com.dortefen.xxzl.xznet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

public final class CallServerInterceptor implements XZInterceptor {
    public final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public XZResponse intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Exchange exchange = realChain.exchange;

        // The Exchange is present only if an earlier step passed one through proceedWith, as
        // ConnectInterceptor does.
        if (exchange == null) throw new IllegalStateException();
        XZRequest request = realChain.request;
        long sentRequestMillis = System.currentTimeMillis();
        HttpURLConnection connection = exchange.connection;
        Headers headers = request.headers();

        for (String key : headers.names()) {
            connection.setRequestProperty(key, headers.get(key));
        }

        // GET and HEAD never write a body even if one is set. Other methods write through the
        // exchange's sink, which is closed so the output is finished before the response headers
        // are read.
        if (HttpMethod.permitsRequestBody(request.method()) && (request.body() != null)) {
            long contentLength = request.body().contentLength();
            exchange.connection.setDoOutput(true);
            OutputStream os = exchange.connection.getOutputStream();
            OutputStream requestBodyOut = exchange.new RequestBodySink(os);
            request.body().writeTo(requestBodyOut);
            requestBodyOut.close();
        }
        request.body();

        XZResponse response = exchange
                .readResponseHeaders(false)
                .request(request)
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build();
        int code = response.code();
        // A 100 Continue is an interim status, so the headers are read again to reach the final
        // status. For example, 100 is followed by 200, and the 200 response is kept.
        if (code == 100) {
            response = exchange
                    .readResponseHeaders(false)
                    .request(request)
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build();
            code = response.code();
        }
        if (forWebSocket && code == 101) {
            response = response.newBuilder()
                    .body(Util2.EMPTY_RESPONSE).build();
        } else {
            XZResponse.Builder builder = response.newBuilder();
            try {
                String contentType = exchange.connection.getContentType();
                long contentLength = exchange.connection.getContentLength();
                // For codes 400 and above HttpURLConnection supplies the body through
                // getErrorStream, which can be null. In that case an empty stream is used, so a
                // 404 with no body yields a zero-length body.
                InputStream is = code >= 400 ? exchange.connection.getErrorStream() : exchange.connection.getInputStream();
                if (is == null) is = new ByteArrayInputStream(new byte[0]);
                Exchange.ResponseBodySource source = exchange.new ResponseBodySource(is, contentLength);
                builder.body(new RealResponseBody(contentType, contentLength, source));
                response = builder.build();
            } catch (IOException e) {
                throw e;
            }
        }
        // 204 and 205 responses must not carry content. A declared length above zero throws, while
        // 0 or an unknown length is accepted.
        if ((code == 204 || code == 205) && response.body().contentLength() > 0) {
            throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + response.body().contentLength());
        }
        return response;
    }
}
