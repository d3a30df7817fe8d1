/*
 * Routes a JS call to a native plugin. exec asks getPlugin for the named service, which builds the
 * class by reflection through its (Engine, PageInterface) constructor, caches it in this
 * dispatcher and then hands it the command. dispatchEvent pushes events the other way, through the
 * page's bridge. startActivityForResult keeps the callback under its request code, so a result
 * reaches that callback only when the host forwards it to onActivityResult.
 */
package com.dortefen.xxzl.common.kolkie;

import android.content.Intent;
import android.util.SparseArray;

import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.common.kolkie.plugin.KolkieCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds the plugin a JS call names, makes it once per page and hands it the command.
 */
public class PluginDispatcher {
    /**
     * JS service name -> plugin class. The face workspace's "NetWork" is its own (file uploads).
     */
    private static final Map<String, String> PLUGINS = new HashMap<>();

    static {
        PLUGINS.put("Core", KolkieCore.NAME);
        PLUGINS.put("Toast", "com.dortefen.xxzl.common.kolkie.plugin.JsToast");
        PLUGINS.put("OS", "com.dortefen.xxzl.common.kolkie.plugin.JsOsInfo");
        PLUGINS.put("NetWork", "com.dortefen.xxzl.common.kolkie.plugin.JsFetch");
        PLUGINS.put("Module", "com.dortefen.xxzl.face.plugin.ModulePlugin");
        PLUGINS.put("ENV", "com.dortefen.xxzl.face.plugin.ENV");
        PLUGINS.put("AuditCallback", "com.dortefen.xxzl.face.AuditCallbackPlugin");
        PLUGINS.put("Args", "com.dortefen.certify.Args");
        PLUGINS.put("CerNative", "com.dortefen.certify.CerNative");
    }

    private final Engine engine;
    private final PageInterface page;
    private final Map<String, BasePlugin> plugins = new HashMap<>();
    private final SparseArray<IActivityCallback> activityCallbacks = new SparseArray<>();

    public PluginDispatcher(Engine engine, PageInterface page) {
        this.engine = engine;
        this.page = page;
    }

    /**
     * Synchronized, so concurrent first calls for one name make only one instance.
     */
    public synchronized BasePlugin getPlugin(String name) {
        BasePlugin plugin = plugins.get(name);
        // "NetWork" resolves to the face plugin only while the root is "xxzlface"; a name found in
        // neither place gives no class and so a null plugin.
        String className = "NetWork".equals(name) && "xxzlface".equals(engine.getRoot())
                ? "com.dortefen.xxzl.face.plugin.NetworkPlugin" : PLUGINS.get(name);
        if (plugin == null && className != null) {
            // A reflection failure is printed and nothing is cached, so exec answers 404 and the
            // next call tries again.
            try {
                plugin = (BasePlugin) Class.forName(className)
                        .getConstructor(Engine.class, PageInterface.class)
                        .newInstance(engine, page);
                plugins.put(name, plugin);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return plugin;
    }

    /**
     * Returns a core only once getPlugin("Core") has made one, else null; this method never
     * creates it.
     */
    public KolkieCore getCore() {
        return (KolkieCore) plugins.get("Core");
    }

    /**
     * An unknown plugin is answered with code 404.
     */
    public String exec(String name, String command, JSONObject params, CallBackFunction callBack) {
        BasePlugin plugin = getPlugin(name);
        if (plugin == null) {
            JSONObject error = new JSONObject();
            try {
                error.put("code", 404);
            } catch (JSONException ignored) {
            }
            callBack.onCallBack(error.toString());
            return "";
        }
        return plugin.handleCommandThread(command, params, callBack);
    }

    public void dispatchEvent(String event, JSONObject data) {
        // With no bridge the event is dropped, not queued.
        BridgeEngine bridge = page.getBridgeEngine();
        if (bridge == null) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("event", event);
            message.put("data", data);
        } catch (JSONException ignored) {
        }
        bridge.sendEvent(message);
    }

    public void startActivityForResult(Intent intent, int requestCode, IActivityCallback callback) {
        // The callback is kept even when there is no fragment to launch from; a later request with
        // the same code replaces it.
        activityCallbacks.put(requestCode, callback);
        if (page.getFragment() != null) {
            page.getFragment().startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The result goes to the callback given with the request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback is removed before it is called, so each callback fires at most once; codes
        // with no callback are ignored.
        IActivityCallback callback = activityCallbacks.get(requestCode);
        if (callback != null) {
            activityCallbacks.remove(requestCode);
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
