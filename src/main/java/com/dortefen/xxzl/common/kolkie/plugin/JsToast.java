/*
 * Shows the params' "message" as a short Android toast for the "Toast" plugin; it always returns
 * "" and never uses the callback.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.widget.Toast;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;

import org.json.JSONObject;

public class JsToast extends BasePlugin {
    public JsToast(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
    }

    @Override
    public String getName() {
        return "Toast";
    }

    @Override
    public String handleCommand(String command, JSONObject params, CallBackFunction callBackFunction) {
        // Does nothing without params or an attached activity.
        if (params == null || getActivity() == null) {
            return "";
        }
        // A missing "message" key yields "", so an empty toast is shown.
        String text = params.optString("message");
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        toast.show();
        return "";

    }
}
