/*
 * Stand-in for Weex's (old API, not served) WXComponent: makes its host view on first use; events it fires
 * are kept, as there is no script to receive them.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.util.ArrayList;
import java.util.List;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private T hostView;
    public final List<String> firedEvents = new ArrayList<>();

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this.instance = instance;
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    public T getHostView() {
        if (hostView == null) {
            hostView = initComponentHostView(instance.getContext());
        }
        return hostView;
    }

    public void fireEvent(String type) {
        firedEvents.add(type);
    }
}
