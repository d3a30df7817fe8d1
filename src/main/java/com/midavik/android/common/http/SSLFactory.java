/*
 * Creates a TLS socket factory whose certificate checking depends on
 * HttpsSwitcher.CURRENT_HTTPS_STATUS. Also supplies a hostname verifier class that returns true
 * for every host.
 */
package com.midavik.android.common.http;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 线下环境https：信任所有证书（只在 OFFLINE_HTTPS 时使用）；其余环境用系统的证书校验
 */
public class SSLFactory {

    public static SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null trust managers make SSLContext use the platform defaults; the custom manager
            // goes in only when the status equals OFFLINE_HTTPS.
            sc.init(null, HttpsSwitcher.CURRENT_HTTPS_STATUS == HttpsSwitcher.OFFLINE_HTTPS ? new TrustManager[]{new TrustAllManager()} : null, new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            // Any failure yields null, so callers must check the result before handing it to a
            // client builder.
            return null;
        }
    }

    private static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }
}
