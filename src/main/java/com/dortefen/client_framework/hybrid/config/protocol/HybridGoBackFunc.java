/*
 * Closes the hosting activity when the page asks to go back; the args are ignored and parse
 * returns a bare Object.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.app.Activity;

import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;

import org.json.JSONObject;

public class HybridGoBackFunc extends AbstractWebInvokeParser<Object> {

    public HybridGoBackFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public Object parse(JSONObject args) {
        return new Object();
    }

    @Override
    public boolean invoke(final WebContext webContext, final Object params) {
        Activity activity = webContext.getActivity();
        // Without an activity nothing happens, and invoke still returns true.
        if (activity != null) {
            activity.finish();
        }
        return true;
    }
}
