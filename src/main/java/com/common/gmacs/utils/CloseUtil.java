/*
 * Closes a Closeable quietly: null is ignored and an IOException is only logged at debug level.
 */
package com.common.gmacs.utils;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtil {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                GLog.d("close", e);
            }
        }
    }
}
