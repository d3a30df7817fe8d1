/* Stand-in for Weex's (old API, not served) SimpleComponentHolder: a component class and its creator. */
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;

public class SimpleComponentHolder {
    /**
     * Only kept here; the Weex holder scans this class for WXComponentProp and JSMethod methods to
     * set props and call methods.
     */
    private final Class<? extends WXComponent> componentClass;
    private final ComponentCreator creator;

    public SimpleComponentHolder(Class<? extends WXComponent> componentClass, ComponentCreator creator) {
        this.componentClass = componentClass;
        this.creator = creator;
    }

    public WXComponent createInstance(WXSDKInstance instance, WXDomObject node, WXVContainer parent)
            throws IllegalAccessException, InvocationTargetException, InstantiationException {
        return creator.createInstance(instance, node, parent);
    }
}
