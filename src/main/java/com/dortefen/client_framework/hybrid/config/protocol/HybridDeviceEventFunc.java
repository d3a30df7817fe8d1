/*
 * Lets a page register for a device event. The event type from args is handed, together with the
 * web context, to the hosting activity when that activity implements IHybridDeviceEvent.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.app.Activity;

import com.dortefen.client_framework.hybrid.config.protocol.interf.IHybridDeviceEvent;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;

import org.json.JSONObject;

public class HybridDeviceEventFunc extends AbstractWebInvokeParser<HybridDeviceEventFunc.DeviceEvent> {

    public HybridDeviceEventFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public DeviceEvent parse(JSONObject args) {
        // optString gives an empty string when type is absent, so event is never null here.
        return new DeviceEvent(args.optString("type"));
    }

    @Override
    public boolean invoke(final WebContext webContext, final HybridDeviceEventFunc.DeviceEvent jsondata) {
        String type = jsondata.event;
        Activity activity = webContext.getActivity();
        // Activities that do not implement IHybridDeviceEvent ignore the request, but invoke still
        // returns true.
        if (activity instanceof IHybridDeviceEvent) {
            ((IHybridDeviceEvent) activity).addDeviceEvent(type, webContext);
        }
        return true;
    }

    public static class DeviceEvent {
        String event;

        DeviceEvent(String event) {
            this.event = event;
        }
    }
}
