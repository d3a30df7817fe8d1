/*
 * Plugs a javax.net.ssl socket factory into Apache HttpClient's connection layer. createSocket
 * makes an unconnected TLS socket. connectSocket binds it locally when asked, connects with the
 * connection timeout from HttpParams, applies the read timeout and then checks the peer's host
 * name with the configured verifier, closing the socket if the check fails. The layered
 * createSocket wraps an already connected socket and runs the same host name check.
 */
package com.alnolin.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.AllowAllHostnameVerifier;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 *
 * Layered socket factory for SSL/TLS encryptionn
 */
public class SSLSocketFactory implements LayeredSocketFactory {
    /**
     * One of three verifier choices a caller can pass to setHostnameVerifier.
     */
    public final static X509HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = new AllowAllHostnameVerifier();

    public final static X509HostnameVerifier BROWSER_COMPATIBLE_HOSTNAME_VERIFIER = new BrowserCompatHostnameVerifier();

    public final static X509HostnameVerifier STRICT_HOSTNAME_VERIFIER = new StrictHostnameVerifier();

    /**
     * Uses HttpsURLConnection's default socket factory through the private constructor.
     */
    private final static SSLSocketFactory DEFAULT_FACTORY = new SSLSocketFactory();

    private final SSLContext sslContext = null;

    private final javax.net.ssl.SSLSocketFactory socketFactory;

    /**
     * Browser-compatible checking is the default until setHostnameVerifier replaces it.
     */
    private X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

    /**
     * Both constructors leave this null, so target hosts are resolved by InetSocketAddress.
     */
    private final HostNameResolver hostNameResolver;

    private SSLSocketFactory() {
        this.hostNameResolver = null;
        this.socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    }

    public SSLSocketFactory(javax.net.ssl.SSLSocketFactory socketfactory) {
        this.hostNameResolver = null;
        this.socketFactory = socketfactory;
    }

    @Override
    public Socket createSocket() throws IOException {
        // The cast fails with ClassCastException if the wrapped factory returns a non-TLS socket.
        return (SSLSocket) socketFactory.createSocket();
    }

    @Override
    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        if (host == null) {
            throw new IllegalArgumentException("Target host may not be null.");
        }
        if (params == null) {
            throw new IllegalArgumentException("Parameters may not be null.");
        }

        // A socket passed in must be an SSLSocket, normally one from createSocket().
        SSLSocket sslsock = (SSLSocket) ((socket != null ? socket : createSocket()));

        // Binding happens only when a local address or a positive local port is given.
        if ((localAddress != null) || (localPort > 0)) {

            // we need to bind explicitly
            if (localPort < 0) {
                localPort = 0; // indicates "any"
            }

            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }

        // Both timeouts are read from params; per java.net.Socket, zero means wait without limit.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress;
        if (this.hostNameResolver != null) {
            remoteAddress = new InetSocketAddress(this.hostNameResolver.resolve(host), port);
        } else {
            remoteAddress = new InetSocketAddress(host, port);

        }
        // Connect blocks for up to connTimeout milliseconds; the read timeout is set only once the
        // socket is connected.
        sslsock.connect(remoteAddress, connTimeout);

        sslsock.setSoTimeout(soTimeout);
        try {
            // Host name verification runs after connecting, against the name the caller asked for
            // rather than the resolved address.
            hostnameVerifier.verify(host, sslsock);
        } catch (IOException iox) {
            // A failed check closes the socket, ignoring close errors, and rethrows the original
            // IOException.
            try {
                sslsock.close();
            } catch (Exception x) {
            }
            throw iox;
        }

        return sslsock;

    }

    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException {
        if (sock == null) {
            throw new IllegalArgumentException("Socket may not be null.");
        }
        // This instanceof check is in line with createSocket() above.
        if (!(sock instanceof SSLSocket)) {
            throw new IllegalArgumentException("Socket not created by this factory.");
        }
        // This check is performed last since it calls the argument object.
        if (sock.isClosed()) {
            throw new IllegalArgumentException("Socket is closed.");
        }
        // Any open SSLSocket counts as secure.
        return true;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        // Wraps an existing socket, such as a tunnel through a proxy, in TLS for host and port;
        // autoClose decides whether closing the TLS socket also closes the one below it.
        SSLSocket sslSocket = (SSLSocket) socketFactory.createSocket(socket, host, port, autoClose);
        hostnameVerifier.verify(host, sslSocket);
        return sslSocket;
    }

    public void setHostnameVerifier(X509HostnameVerifier hostnameVerifier) {
        // Null is rejected so that both connect paths always have a verifier to call.
        if (hostnameVerifier == null) {
            throw new IllegalArgumentException("Hostname verifier may not be null");
        }
        this.hostnameVerifier = hostnameVerifier;
    }
}
