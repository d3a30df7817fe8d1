/*
 * Answers every "OS" command, whatever its name or params, with one JSON snapshot of SDK, engine,
 * OS, app and device details.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.os.Build;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.utils.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsOsInfo extends BasePlugin {
    public JsOsInfo(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
    }

    @Override
    public String getName() {
        return "OS";
    }

    @Override
    public String handleCommand(String command, JSONObject params, CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(getOsInfo());
        return "";
    }

    private String getOsInfo() {
        JSONObject result = new JSONObject();
        try {
            // sdkVersion is a fixed literal written into the code, not read from any build
            // setting.
            result.put("sdkVersion", "2.4.7");
            result.put("engVersion", mEngine.getVersion());
            result.put("os", "android");
            result.put("osVersion", Build.VERSION.RELEASE);
            // appPackage is left out when no activity is attached, while the other keys are still
            // written.
            if (getActivity() != null) {
                result.put("appPackage", getActivity().getPackageName());
            }
            result.put("appVersion", PackageUtil.getVersionName(getActivity()));
            // phone joins board and model with no separator between them.
            result.put("phone", Build.BOARD + Build.MODEL);
        } catch (JSONException e) {
            // A JSONException keeps the keys put so far, and that partial JSON is still returned.
            e.printStackTrace();
        }
        return result.toString();
    }

}
