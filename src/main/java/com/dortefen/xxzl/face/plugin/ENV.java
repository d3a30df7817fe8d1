/*
 * Answers the "get" command on the threaded entry point with a JSON object holding a fixed
 * sdk_version string and the cid that DeviceIdSDK returns for the plugin's activity. The same JSON
 * text goes to the callback, when one is given, and is also returned; any other method falls
 * through to BasePlugin.handleCommandThread.
 */
package com.dortefen.xxzl.face.plugin;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.deviceid.DeviceIdSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ENV extends BasePlugin {

    public ENV(Engine engine, PageInterface pageInterface) {
        super(engine, pageInterface);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String handleCommand(String method, JSONObject jsonObject, CallBackFunction callBackFunction) {
        return "";
    }

    @Override
    public String handleCommandThread(String method, JSONObject jsonObject, CallBackFunction callBackFunction) {
        // The match ignores case, so "GET" or "Get" also select this branch.
        if (method.equalsIgnoreCase("get")) {
            JSONObject json = new JSONObject();

            try {
                json.put("sdk_version", "1.0.9");
                json.put("cid", DeviceIdSDK.getCid(getActivity()));
            } catch (JSONException e) {
                // A failed put is only printed, so the caller may get an object missing a key
                // instead of an error.
                e.printStackTrace();
            }
            if (callBackFunction != null) {
                callBackFunction.onCallBack(json.toString());
            }
            return json.toString();
        }
        return super.handleCommandThread(method, jsonObject, callBackFunction);
    }
}
