/*
 * Opens a connection for a URL by plain URL.openConnection, setting nothing on it.
 */
package com.dortefen.xxzl.common.http;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class ConnectionFactory {
    public static URLConnection open(URL url) throws IOException {
        return url.openConnection();
    }
}
