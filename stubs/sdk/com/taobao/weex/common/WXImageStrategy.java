/* Stand-in for Weex's (old API, not served) WXImageStrategy. */
package com.taobao.weex.common;

public class WXImageStrategy {
}
