/* Stand-in for Weex's (old API, not served) WXImageQuality. */
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
