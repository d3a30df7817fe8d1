/*
 * Callback that decides for each URL whether it is filtered.
 */
package com.midavik.android.common.webview;

public interface UrlFilter {
    boolean filterUrl(String url);
}
