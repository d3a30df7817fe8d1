/*
 * Represents one HTTP call that can run only once, either synchronously through execute or
 * asynchronously through enqueue. The asynchronous path wraps the call in an AsyncCall that is
 * handed to the client's dispatcher. Both paths build the same interceptor list, with client
 * interceptors first, then the application, connect and server steps, and run it through
 * RealInterceptorChain. Cancellation only sets a flag that is checked after the chain returns, so
 * a canceled call still finishes its exchange before failing with an IOException.
 */
package com.dortefen.xxzl.xznet;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class RealCall implements Call {
    public final XZHttpClient client;
    /**
     * Written by cancel and read by isCanceled without locking; the AtomicBoolean makes the change
     * visible across threads.
     */
    public AtomicBoolean canceled = new AtomicBoolean(false);
    /**
     * Guarded by this object's monitor. Once it is true, execute and enqueue throw, so running the
     * same request again needs clone.
     */
    public boolean executed;
    public final boolean forWebSocket;
    public final XZRequest originalRequest;

    public RealCall(XZHttpClient client, XZRequest originalRequest, boolean forWebSocket) {
        this.client = client;
        this.originalRequest = originalRequest;
        this.forWebSocket = forWebSocket;
    }

    final class AsyncCall extends NamedRunnable {
        /**
         * Replaced by shareCallsPerHost, which lets several AsyncCalls hold the same counter
         * object.
         */
        public volatile AtomicInteger callsPerHost = new AtomicInteger(0);
        public final Callback responseCallback;

        public void shareCallsPerHost(AsyncCall other) {
            this.callsPerHost = other.callsPerHost;
        }
        
        public AtomicInteger getCallsPerHost() {
            return callsPerHost;
        }

        public RealCall getRealCall() {
            return RealCall.this;
        }

        public String getHost() {
            return originalRequest.url().host();
        }

        public AsyncCall(Callback responseCallback) {
            super("OkHttp %s", new Object[]{RealCall.this.getHost()});
            this.responseCallback = responseCallback;
        }

        /**
         * If the executor rejects the task, execute2 never runs. So the callback gets an
         * InterruptedIOException caused by the rejection, and the dispatcher is told here that the
         * call has finished.
         */
        public void executeOn(ExecutorService executorService) {
            assert !Thread.holdsLock(client.dispatcher());
            boolean success = false;
            try {
                executorService.execute(this);
                success = true;
            } catch (RejectedExecutionException e) {
                InterruptedIOException ioException = new InterruptedIOException("executor rejected");
                ioException.initCause(e);
                responseCallback.onFailure(RealCall.this, ioException);
            } finally {
                // on successful submission the dispatcher is notified when the call itself completes
                if (!success) {
                    client.dispatcher().finishedAsync(this);
                }
            }
        }

        @Override
        public void execute2() {
            boolean signalledCallback = false;
            try {
                XZResponse response = getResponseWithInterceptorChain();
                // The flag is set before onResponse, so an IOException thrown by the callback
                // itself is not reported a second time as a failure.
                signalledCallback = true;
                responseCallback.onResponse(RealCall.this, response);
            } catch (IOException e) {
                if (!signalledCallback) {
                    responseCallback.onFailure(RealCall.this, e);
                }
            } catch (Throwable th) {
                // Any non-IO error cancels the call and reports an IOException to the callback,
                // with the original error attached as suppressed. The error is then rethrown to
                // the executor.
                cancel();
                if (!signalledCallback) {
                    IOException canceledException = new IOException("canceled due to " + th);
                    canceledException.addSuppressed(th);
                    responseCallback.onFailure(RealCall.this, canceledException);
                }
                throw th;
            } finally {
                // Runs on success, failure and rethrow alike, so the dispatcher always learns this
                // async call has ended.
                client.dispatcher().finishedAsync(this);
            }
        }
    }

    public XZResponse getResponseWithInterceptorChain() throws IOException {
        List<XZInterceptor> interceptors = new ArrayList();
        interceptors.addAll(client.interceptors);
        interceptors.add(new ApplicationInterceptor());
        interceptors.add(new ConnectInterceptor(client));
        interceptors.add(new CallServerInterceptor(this.forWebSocket));
        // The chain starts at index 0 with no Exchange; ConnectInterceptor supplies one for the
        // server step.
        XZInterceptor.Chain chain = new RealInterceptorChain(interceptors, null, 0, originalRequest, this, client.connectTimeoutMillis(), client.readTimeoutMillis(),client.writeTimeoutMillis());
        XZResponse response = chain.proceed(originalRequest);
        // The canceled flag is checked only after the whole chain returns. For example, a cancel
        // during the request still lets the response arrive, and then this method throws
        // "Canceled".
        if (!isCanceled()) {
            return response;
        }
        Util2.onCanceled();
        throw new IOException("Canceled");
    }

    public String getHost() {
        return originalRequest.url().host();
    }

    @Override
    public void cancel() {
        canceled.set(true);
    }

    @Override
    public void enqueue(Callback responseCallback) {
        synchronized (this) {
            if (this.executed) {
                throw new IllegalStateException("Already Executed");
            }
            this.executed = true;
        }
        client.dispatcher().enqueue(new AsyncCall(responseCallback));
    }

    @Override
    public XZResponse execute() throws IOException {
        synchronized (this) {
            if (this.executed) {
                throw new IllegalStateException("Already Executed");
            }
            this.executed = true;
        }
        try {
            // The dispatcher tracks the synchronous call while it runs, and finished runs even if
            // the chain throws.
            client.dispatcher().executed(this);
            return getResponseWithInterceptorChain();
        } finally {
            client.dispatcher().finished(this);
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled.get();
    }

    @Override
    public synchronized boolean isExecuted() {
        return this.executed;
    }

    @Override
    public XZRequest request() {
        return this.originalRequest;
    }

    @Override
    public RealCall clone() {
        // The copy starts with executed false and a fresh canceled flag, so it can run the same
        // request again.
        return new RealCall(client, originalRequest, forWebSocket);
    }
}
