/*
 * Handles bridge commands from a page engine. On the command "callback" it closes the hosting
 * activity and passes the code, message and token from the JSON payload to the registered XZFace
 * listener.
 */
package com.dortefen.xxzl.face;

import android.util.Log;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;

import org.json.JSONObject;

public class AuditCallbackPlugin  extends BasePlugin {
    public AuditCallbackPlugin(Engine engine, PageInterface pageInterface) {
        super(engine, pageInterface);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String handleCommand(String s, JSONObject jsonObject, CallBackFunction callBackFunction) {
        // s.equals is called on s, so the command name must not be null; any other command does
        // nothing and, like this one, returns null.
        if (s.equals("callback")) {
            Log.d("Activity", "finish");
            getActivity().finish();
            FaceResult result = null;
            result = new FaceResult(jsonObject.optInt("code"),jsonObject.optString("message"),
                    jsonObject.optString("token"));
            if (XZFace.instance.listener != null) {
                XZFace.instance.listener.onAuditResult(result);
                // Clearing the listener after delivery means a repeated callback command finishes
                // the activity again but reports no second result.
                XZFace.instance.listener = null;
            }

        }

        return null;
    }
}
