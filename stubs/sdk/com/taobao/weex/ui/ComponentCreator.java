/* Stand-in for Weex's (old API, not served) ComponentCreator. */
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;

public interface ComponentCreator {
    WXComponent createInstance(WXSDKInstance instance, WXDomObject node, WXVContainer parent)
            throws IllegalAccessException, InvocationTargetException, InstantiationException;
}
