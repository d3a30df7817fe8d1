/* Stand-in for Weex's (old API, not served) WXRenderStrategy. */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE
}
