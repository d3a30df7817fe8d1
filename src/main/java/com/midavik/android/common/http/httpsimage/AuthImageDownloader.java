/*
 * Universal Image Loader downloader that opens image URLs itself, so that HTTPS connections get a
 * socket factory from SSLFactory and a host name verifier. Timeouts come from the values
 * BaseImageDownloader holds from the constructor arguments. The response comes back wrapped in a
 * buffer of that class's BUFFER_SIZE.
 */
package com.midavik.android.common.http.httpsimage;

import android.content.Context;

import com.midavik.android.common.http.SSLFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class AuthImageDownloader extends BaseImageDownloader {

    /**
     * Hands each host name and session to the platform's default HttpsURLConnection verifier and
     * returns its answer unchanged.
     */
    final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Created once per downloader instance at construction and reused for every HTTPS image
     * request that instance makes.
     */
    private SSLSocketFactory mSSLSocketFactory = SSLFactory.createSSLSocketFactory();

    public AuthImageDownloader(Context context) {
        super(context);
    }

    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
        }
        // The connection passes through NBSInstrumentation.openConnection before it is configured,
        // and the result is cast to HttpURLConnection.
        HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        // Plain http URLs skip this block and keep the default connection settings.
        if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(mSSLSocketFactory);
            ((HttpsURLConnection) conn).setHostnameVerifier(DO_NOT_VERIFY);
        }
        // getInputStream sends the request. Connection failures and error responses throw
        // IOException, which propagates to the image loader.
        return new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
    }
}
