/*
 * Package helpers: a shared zero-length response body, closing that swallows any exception, and
 * timeout validation.
 */
package com.dortefen.xxzl.xznet;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

final class Util2 {
    static final XZResponseBody EMPTY_RESPONSE = XZResponseBody.create(null, new byte[0]);

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Converts a timeout to milliseconds; 0 means no timeout.
     */
    static int checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        long millis = unit.toMillis(duration);
        // For example, Long.MAX_VALUE seconds overflows the int range and is rejected here.
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        // Rejects positive durations that round down to 0 ms, such as 500 microseconds, because 0
        // would mean no timeout.
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }

    static void onCanceled() {
    }
}
