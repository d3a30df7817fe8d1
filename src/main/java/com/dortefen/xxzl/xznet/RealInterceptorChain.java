/*
 * Walks an ordered list of interceptors, where each chain object holds its own index. proceed
 * builds the chain for index + 1 and passes it to the interceptor at the current index. The
 * request, call, Exchange and three timeouts travel along with each step. The with...Timeout
 * methods return a copy with one value replaced rather than changing this chain. Once an Exchange
 * is present, the calls counter enforces that each interceptor receiving it calls proceed exactly
 * once.
 */
package com.dortefen.xxzl.xznet;

import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class RealInterceptorChain implements XZInterceptor.Chain {
    /**
     * Counts proceed invocations on this chain object; it is only checked when an Exchange is
     * present.
     */
    public int calls;
    public final int connectTimeoutMillis;
    public final Call call;
    public final Exchange exchange;
    public final int index;
    public final List<XZInterceptor> interceptors;
    public final int readTimeoutMillis;
    public final XZRequest request;
    public final int writeTimeoutMillis;

    public RealInterceptorChain(List<XZInterceptor> interceptors, Exchange exchange, int index, XZRequest request, Call call, int connectTimeoutMillis, int readTimeoutMillis, int writeTimeoutMillis) {
        this.interceptors = interceptors;
        this.exchange = exchange;
        this.index = index;
        this.request = request;
        this.call = call;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.writeTimeoutMillis = writeTimeoutMillis;
    }

    @Override
    public Call call() {
        return this.call;
    }

    @Override
    public int connectTimeoutMillis() {
        return this.connectTimeoutMillis;
    }

    @Override
    public URLConnection connection() {
        // Returns null until the connect step has supplied an Exchange.
        return exchange != null ? exchange.connection : null;
    }

    @Override
    public XZResponse proceed(XZRequest request) throws IOException {
        return proceedWith(request, this.exchange);
    }

    @Override
    public int readTimeoutMillis() {
        return this.readTimeoutMillis;
    }

    @Override
    public XZRequest request() {
        return this.request;
    }

    @Override
    public Chain withConnectTimeout(int timeout, TimeUnit unit) {
        int millis = Util2.checkDuration("timeout", timeout, unit);
        // The copy keeps the index, exchange and request, so proceeding from it resumes at the
        // same position with the new timeout.
        return new RealInterceptorChain(this.interceptors, this.exchange, this.index, this.request, this.call, millis, this.readTimeoutMillis, this.writeTimeoutMillis);
    }

    @Override
    public Chain withReadTimeout(int timeout, TimeUnit unit) {
        int millis = Util2.checkDuration("timeout", timeout, unit);
        return new RealInterceptorChain(this.interceptors, this.exchange, this.index, this.request, this.call, this.connectTimeoutMillis, millis, this.writeTimeoutMillis);
    }

    @Override
    public Chain withWriteTimeout(int timeout, TimeUnit unit) {
        int millis = Util2.checkDuration("timeout", timeout, unit);
        return new RealInterceptorChain(this.interceptors, this.exchange, this.index, this.request, this.call, this.connectTimeoutMillis, this.readTimeoutMillis, millis);
    }

    @Override
    public int writeTimeoutMillis() {
        return this.writeTimeoutMillis;
    }

    public XZResponse proceedWith(XZRequest request, Exchange exchange) throws IOException {
        // An index at or past the end means the last interceptor tried to proceed. The final step
        // must build the response itself.
        if (this.index >= this.interceptors.size()) {
            throw new AssertionError();
        }
        this.calls++;
        // This chain was handed to the interceptor at index - 1, so a second proceed from that
        // interceptor is rejected.
        if (this.exchange != null && this.calls > 1) {
            throw new IllegalStateException("network interceptor " + this.interceptors.get(this.index - 1) + " must call proceed() exactly once");
        }
        // The next chain takes the exchange passed in, not this chain's own, which is how
        // ConnectInterceptor hands its connection forward.
        RealInterceptorChain next = new RealInterceptorChain(this.interceptors, exchange, this.index + 1, request, this.call, this.connectTimeoutMillis, this.readTimeoutMillis, this.writeTimeoutMillis);
        XZInterceptor interceptor = this.interceptors.get(this.index);
        XZResponse response = interceptor.intercept(next);
        // After intercept returns, next.calls must be exactly 1 when there is an Exchange and a
        // later interceptor. With the default list, the Exchange is first passed when invoking the
        // server step at the last index, where index + 1 equals size, so the check is skipped
        // there.
        if (exchange != null && this.index + 1 < this.interceptors.size() && next.calls != 1) {
            throw new IllegalStateException("network interceptor " + interceptor + " must call proceed() exactly once");
        } else if (response == null) {
            throw new NullPointerException("interceptor " + interceptor + " returned null");
        } else if (response.body() == null) {
            throw new IllegalStateException("interceptor " + interceptor + " returned a response with no body");
        } else {
            return response;
        }
    }
}
