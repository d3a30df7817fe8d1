/* Stand-in for Weex's (old API, not served) WXImageStrategy. */
package com.taobao.weex.common;

public class WXImageStrategy {
    public boolean isClipping;
    public boolean isSharpen;
    public String placeHolder;
}
