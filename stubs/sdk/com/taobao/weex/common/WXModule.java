/* Stand-in for Weex's (old API, not served) WXModule: a module knows the instance it serves. */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
