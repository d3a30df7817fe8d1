/*
 * Closes streams and connections without passing failures to the caller. close prints the stack
 * trace, closeQuietly drops it, and null arguments are skipped.
 */
package com.dortefen.hrg.utils;

import java.io.Closeable;
import java.net.HttpURLConnection;

/**
 * 关闭资源，忽略异常
 */
public class CloseUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void close(HttpURLConnection connection) {
        if (connection != null) {
            // disconnect() declares no checked exception, so no try block is needed here.
            connection.disconnect();
        }
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        // Each closeable is tried in turn, so one failing close does not stop the rest.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
