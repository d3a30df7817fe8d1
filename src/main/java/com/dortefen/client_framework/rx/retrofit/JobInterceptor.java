/*
 * OkHttp interceptor that adds the common headers from CommonHeaderHelper for the request's host
 * to every outgoing request. On a 2xx response it rewrites the response cache headers to the
 * public max-age that the request asked for.
 */
package com.dortefen.client_framework.rx.retrofit;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Request.Builder;

public class JobInterceptor implements Interceptor {
    private String TAG = "JobInterceptor";

    public JobInterceptor() {
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // If building the request with headers throws, the stack trace is printed and the original
        // request goes out without the common headers.
        try {
            request = getRequestBuilderWithOutPPU(request).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        okhttp3.Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            // maxAgeSeconds is -1 when the request sets no max-age, which fails the check below.
            int maxAge = request.cacheControl().maxAgeSeconds();
            if (request.cacheControl().isPublic() && maxAge > 1) {
                response = response.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            }
        }

        return response;
    }

    private Builder getRequestBuilder(Request request, String cookie) {
        Builder builder = request.newBuilder()
                .addHeader("Cookie", cookie);
        return setCommHeader(request.url(), builder);
    }

    private Builder getRequestBuilderWithOutPPU(Request request) {
        Builder builder = request.newBuilder();
        return setCommHeader(request.url(), builder);
    }

    /**
     * The auth value is read only to log whether it is present; it is never added as a header
     * here.
     */
    private Builder setCommHeader(HttpUrl request, Builder builder) {
        String ppu = UserCenter.getAuth();
        // 只记录是否存在，不输出凭证内容
        Logger.dn(TAG, String.format("ppu--:%s", ppu == null ? "null" : "***"));
        Map<String, String> headersMap = CommonHeaderHelper.getParamMap(ServiceProvider.getApplication(), request.host());
        for (Map.Entry<String, String> entry : headersMap.entrySet()) {
            // addHeader appends, so a name the request already has ends up with two values instead
            // of being replaced.
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return builder;
    }

}
