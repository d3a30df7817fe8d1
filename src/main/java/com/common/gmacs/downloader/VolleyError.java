/*
 * Checked exception that carries only a message and reports a failed image load.
 */
package com.common.gmacs.downloader;

/**
 * 下载失败。
 */
public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
