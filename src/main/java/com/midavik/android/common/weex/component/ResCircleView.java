/*
 * Weex component that wraps a DoubleCircleView, so that templates can set its count text and start
 * its animation through the "setText" and "showAnim" attributes. Both setters pass their value
 * straight to the host view. The nested Ceator supplies instances to the Weex registry.
 */
package com.midavik.android.common.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.widget.DoubleCircleView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;

public class ResCircleView extends WXVContainer<DoubleCircleView> {
    public ResCircleView(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected DoubleCircleView initComponentHostView(@NonNull Context context) {
        return new DoubleCircleView(context);
    }

    /**
     * Bound to the "setText" attribute. The string is logged and then passed unchanged to
     * setCount.
     */
    @WXComponentProp(name = "setText")
    public void setText(String cout) {
        LogUtil.i("lz", cout);
        getHostView().setCount(cout);
    }

    @WXComponentProp(name = "showAnim")
    public void showAnim(final String number) {
        // Only a value of exactly "0" skips the animation. Any other value, including null or an
        // empty string, is animated, since TextUtils.equals("0", null) is false.
        if (!TextUtils.equals("0", number)) {
            // The animation call is posted to the view's UI thread and runs 100 ms later, not
            // during attribute binding.
            getHostView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getHostView().showAnim(number);
                }
            }, 100);
        }
    }

    public static class Ceator implements ComponentCreator {

        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) throws IllegalAccessException, InvocationTargetException, InstantiationException {
            return new ResCircleView(instance, dom, parent);
        }
    }
}
