/*
 * Base class for the native plugins that the dispatcher builds by reflection. Subclasses keep a
 * public (Engine, PageInterface) constructor and implement handleCommand, which by default runs on
 * the main thread after handleCommandThread queues it. The engine supplies the activity, and the
 * page interface supplies the bridge through which sendEvent pushes messages built by
 * createMessage.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.xxzl.common.kolkie.BridgeEngine;
import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native service the page calls by name. handleCommandThread runs on the bridge thread; by
 * default it hands the command to handleCommand on the main thread and answers "".
 */
public abstract class BasePlugin {
    protected final Engine mEngine;
    protected final PageInterface mGapInterface;

    public BasePlugin(Engine engine, PageInterface gapInterface) {
        this.mEngine = engine;
        this.mGapInterface = gapInterface;
    }

    public abstract String getName();

    public abstract String handleCommand(String command, JSONObject params, CallBackFunction callBack);

    public String handleCommandThread(final String command, final JSONObject params, final CallBackFunction callBack) {
        // A new main-looper Handler is made per call, so queued commands run in the order posted,
        // and the value handleCommand returns is discarded.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handleCommand(command, params, callBack);
            }
        });
        return "";
    }

    public Activity getActivity() {
        return mEngine.getActivity();
    }

    public PageInterface getGapInterface() {
        return mGapInterface;
    }

    protected JSONObject createMessage(String event, JSONObject data) {
        JSONObject message = new JSONObject();
        try {
            message.put("event", event);
            message.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    protected void sendEvent(JSONObject message) {
        // Events sent before the page has a bridge are dropped.
        BridgeEngine bridge = mGapInterface.getBridgeEngine();
        if (bridge != null) {
            bridge.sendEvent(message);
        }
    }
}
