/*
 * Handles "Module" commands from the page engine. "check" reports through the callback whether a
 * named file exists under the private "modules" directory. Every other method starts one component
 * download through ComponentUpdater, with a ProgressCallbackAdapter built from this plugin as its
 * listener. The AtomicBoolean process blocks a second download while it is true, and the
 * callBackFunction field keeps the caller's callback on the plugin.
 */
package com.dortefen.xxzl.face.plugin;

import android.util.Log;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.core.XZCore;
import com.dortefen.xxzl.face.ComponentUpdater;
import com.dortefen.xxzl.face.ComponentVerifier;
import com.dortefen.xxzl.face.ProgressCallbackAdapter;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ModulePlugin extends BasePlugin {
    public final AtomicBoolean process = new AtomicBoolean(false);
    public CallBackFunction callBackFunction;

    @Override
    public String handleCommand(String method, JSONObject jsonObject, CallBackFunction callBackFunction) {
        Log.d("Face", "check");
        if (method.equals("check")) {
            boolean exist = new File(XZCore.instance.getPrivateFile("modules"), jsonObject.optString("file")).exists();
            // the "v3" module is always reported as present
            if (jsonObject.optString("file").equals("v3"))
                exist = true;
            JSONObject json = new JSONObject();

            try {
                // exist is encoded as 1 or 0, and size is always 0 whatever the file's length.
                json.put("exist", exist ? 1 : 0);
                json.put("size", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBackFunction.onCallBack(json.toString());
        } else {
            // While a download is marked in progress, later non-check requests return "" without
            // calling back or replacing the stored callback.
            if (process.get()) {
                return "";
            } else {
                process.set(true);
                synchronized (process) {
                    this.callBackFunction = callBackFunction;
                }

                ComponentUpdater componentUpdater = new ComponentUpdater(getActivity());
                // Built from the request's link and md5 values plus the activity cache directory
                // and the same private modules directory that check looks in.
                ComponentVerifier.ComponentSpec spec = new ComponentVerifier.ComponentSpec(jsonObject.optString("link"), jsonObject.optString("md5"), getActivity().getCacheDir(), XZCore.instance.getPrivateFile("modules"));
                componentUpdater.tasks.add(spec);
                componentUpdater.listener = new ProgressCallbackAdapter(this);
                componentUpdater.start();
            }
        }
        return "";
    }

    public ModulePlugin(Engine engine, PageInterface pageInterface) {
        super(engine, pageInterface);
    }

    @Override
    public String getName() {
        return "Module";
    }
}
