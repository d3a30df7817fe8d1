/*
 * Routes navigation requests through ARouter as the implementation of ZRouterApi. init must run
 * first: it registers the route tables by reflection, starts ARouter and stores the master key
 * name that the Uri path depends on. String, packet and Uri requests each copy their extras onto a
 * Postcard, then end in one private method that calls Postcard.navigation; String requests are
 * first turned into a Uri. ARouter's callbacks are turned back into ZRouterCallBack states, and
 * exceptions go to the registered crash listeners, or to the stack trace when there are none.
 */
package com.dortefen.hrg.zrouter.arouter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortefen.hrg.platform.api.router.IZRouterConfig;
import com.dortefen.hrg.platform.api.router.IZRouterPacket;
import com.dortefen.hrg.platform.api.router.ZRouterApi;
import com.dortefen.hrg.platform.api.router.ZRouterCallBack;
import com.dortefen.hrg.platform.api.router.ZRouterCallBackState;
import com.dortefen.hrg.platform.api.router.ZRouterCrashListener;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRouterImpl implements ZRouterApi {

    /**
     * Name of the query parameter whose value carries the extras as a JSON object; it is null
     * until init runs, and while it is empty check fails and every Uri or String navigation
     * returns false.
     */
    private String masterKeyName;
    /**
     * Listeners in the order they were added; addCrashListener keeps out null and duplicates.
     */
    private ArrayList<ZRouterCrashListener> crashListeners = new ArrayList<>();

    /**
     * The debug and log switches are set before ARouter.init, and the tables are registered before
     * it too. The master key name is read only after ARouter has started, so init can return false
     * with ARouter already running; that failure also goes to the crash listeners.
     */
    @Override
    public boolean init(IZRouterConfig routerConfig) {
        if (routerConfig.isDebug()) {
            ARouter.openDebug();
            ARouter.openLog();
        }
        registerRouteTables();
        ARouter.init(ServiceProvider.getApplication());
        masterKeyName = routerConfig.getMasterKeyName();
        return check();
    }

    /**
     * 路由表（ARouter$$Root/Providers）按arouter-register插件的方式在init前注册；
     * 没有插件时ARouter只扫描dex，扫不到时（如Robolectric）路由表就为空。
     * 本应用的表按分组放在routes包里，缺少的表跳过。
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.dortefen.hrg.zrouter.arouter.routes.ARouter$$Root$$service",
            "com.dortefen.hrg.zrouter.arouter.routes.ARouter$$Providers$$service",
            "com.dortefen.hrg.zrouter.arouter.routes.ARouter$$Root$$common",
            "com.dortefen.hrg.zrouter.arouter.routes.ARouter$$Root$$cmain",
            "com.dortefen.hrg.zrouter.arouter.routes.ARouter$$Providers$$cmain",
            "com.dortefen.hrg.zrouter.arouter.routes.ARouter$$Root$$cjob",
            "com.dortefen.hrg.zrouter.arouter.routes.ARouter$$Root$$csearch",
            "com.dortefen.hrg.zrouter.arouter.routes.ARouter$$Root$$search",
            "com.dortefen.hrg.zrouter.arouter.routes.ARouter$$Root$$cresume",
            "com.dortefen.hrg.zrouter.arouter.routes.ARouter$$Root$$cim"};

    /**
     * Calls ARouter's private static LogisticsCenter.register, reached by reflection, for each
     * table name in order. A missing table class is skipped, but any other exception, such as the
     * method not being found or register throwing, ends the loop, leaves the later tables
     * unregistered and is passed to the crash listeners.
     */
    private void registerRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                try {
                    Class.forName(table);
                } catch (ClassNotFoundException e) {
                    // 该分组的页面还不在构建里
                    continue;
                }
                // register is static, so invoke gets null as its target.
                register.invoke(null, table);
            }
        } catch (Exception e) {
            sendCrashToListener(e);
        }
    }

    /**
     * Reports an empty master key name to the crash listeners on every call, so each rejected Uri
     * navigation notifies them again.
     */
    private boolean check() {
        boolean flags = !TextUtils.isEmpty(masterKeyName);
        if (!flags) {
            sendCrashToListener(new Exception("ARouter master key is empty~!"));
        }
        return flags;
    }

    /**
     * String overloads go through buildUri and then the Uri overloads; -1 is the request code when
     * the caller gives none, and a null callback means no ARouter callback is made.
     */
    @Override
    public Object navigation(Context context, String uriString) {
        return navigation(context, buildUri(uriString), null, -1);
    }


    @Override
    public Object navigation(Activity activity, String uriString, int requestCode) {
        return navigation(activity, buildUri(uriString), null, requestCode);
    }

    @Override
    public Object navigation(Context context, String uriString, ZRouterCallBack callBack) {
        return navigation(context, buildUri(uriString), callBack, -1);
    }

    @Override
    public Object navigation(Activity activity, String uriString, ZRouterCallBack callBack, int requestCode) {
        return navigation(activity, buildUri(uriString), callBack, requestCode);
    }


    @Override
    public Object navigation(Context context, IZRouterPacket IZRouterPacket) {
        return navigation(context, IZRouterPacket, null);
    }

    @Override
    public Object navigation(Activity activity, IZRouterPacket IZRouterPacket, int requestCode) {
        return navigation(activity, IZRouterPacket, null, requestCode);
    }


    @Override
    public Object navigation(Context context, IZRouterPacket IZRouterPacket, ZRouterCallBack callBack) {
        return navigation(context, IZRouterPacket, callBack, -1);
    }

    /**
     * Packet navigation skips check, so it works without a master key name. Invalid input gives
     * Lost with the packet as passed, which may be null, and a boxed false. Otherwise the extras
     * come only from the two bundles, and any exception from building or navigating is reported to
     * the crash listeners and gives false.
     */
    @Override
    public Object navigation(Context context, IZRouterPacket IZRouterPacket, ZRouterCallBack callBack, int requestCode) {
        if (context == null || IZRouterPacket == null || TextUtils.isEmpty(IZRouterPacket.getPath())) {
            if (callBack != null) {
                callBack.callBack(IZRouterPacket, ZRouterCallBackState.Lost);
            }
            return false;
        }

        try {
            NavigationCallback navigationCallback = null;
            if (callBack != null) {
                navigationCallback = newCallBack(callBack);
            }
            Postcard postCard = ARouter.getInstance().build(IZRouterPacket.getPath());
            Bundle params = IZRouterPacket.getParams();
            if (params != null) {
                try {
                    // An exception on any key stops the rest of this bundle but not navigation. A
                    // null value is passed on as a null string extra.
                    if (params.keySet() != null && params.keySet().size() > 0) {
                        Iterator<String> iterator = params.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            postCardWithObject(postCard, key, params.get(key));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Common params are copied after params, so on a key present in both the common value
            // is put last and replaces the first.
            Bundle commonParams = IZRouterPacket.getCommonParams();
            if (commonParams != null) {
                try {
                    if (commonParams.keySet() != null && commonParams.keySet().size() > 0) {
                        Iterator<String> iterator = commonParams.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            postCardWithObject(postCard, key, commonParams.get(key));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            postCard.withFlags(IZRouterPacket.getFlags());
            return navigation(context, postCard, requestCode, navigationCallback);
        } catch (Exception e) {
            sendCrashToListener(e);
            return false;
        }
    }

    @Override
    public Object navigation(Context context, Uri uri) {
        return navigation(context, uri, null, -1);
    }

    @Override
    public Object navigation(Activity activity, Uri uri, int requestCode) {
        return navigation(activity, uri, null, requestCode);
    }


    @Override
    public Object navigation(Context context, Uri uri, ZRouterCallBack callBack) {
        return navigation(context, uri, callBack, -1);
    }

    /**
     * Unlike the packet path, a null context or uri gives Lost with a null packet, and an empty
     * master key name gives false with no callback at all.
     */
    @Override
    public Object navigation(Context context, Uri uri, ZRouterCallBack callBack, int requestCode) {
        if (context == null || uri == null) {
            if (callBack != null) {
                callBack.callBack(null, ZRouterCallBackState.Lost);
            }
            return false;
        }

        if (!check()) {
            return false;
        }

        try {
            NavigationCallback navigationCallback = null;
            if (callBack != null) {
                navigationCallback = newCallBack(callBack);
            }
            Postcard postCard = ARouter.getInstance().build(uri);
            // Only the master key parameter is turned into extras here. Example: with
            // masterKeyName "p" and the query p={"id":3,"name":"x","tags":[1]}, the postcard gets
            // int id 3, string name "x" and string tags "[1]".
            String masterKeyValue = uri.getQueryParameter(masterKeyName);
            if (!TextUtils.isEmpty(masterKeyValue)) {
                try {
                    // Malformed JSON, or JSON that is not an object, is printed and skipped, and
                    // navigation goes on without these extras.
                    JSONObject jsonObject = new JSONObject(masterKeyValue);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = jsonObject.get(key);
                        // A JSON null arrives as JSONObject.NULL and falls to the last branch of
                        // postCardWithObject, where it becomes the string "null".
                        postCardWithObject(postCard, key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return navigation(context, postCard, requestCode, navigationCallback);
        } catch (Exception e) {
            sendCrashToListener(e);
            return false;
        }
    }

    /**
     * With an Activity context the Activity overload is used with the request code and null is
     * returned even on success. Any other Context ignores the request code and uses the plain
     * overload, whose result is returned as is.
     */
    private Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
        if (context instanceof Activity) {
            postcard.navigation((Activity) context, requestCode, callback);
            return null;
        } else {
            return postcard.navigation(context, callback);
        }
    }

    /**
     * Picks the typed Postcard setter from the value's runtime class, and stores JSON arrays and
     * objects as their JSON text. Any other type, e.g. a Short 5 or a Parcelable taken from a
     * Bundle, is stored through toString, so the Short becomes the string "5".
     */
    private Postcard postCardWithObject(Postcard postCard, String key, Object value) {
        if (value instanceof JSONArray) {
            postCard.withString(key, value.toString());
        } else if (value instanceof JSONObject) {
            postCard.withString(key, value.toString());
        } else if (value instanceof Integer) {
            postCard.withInt(key, (Integer) value);
        } else if (value instanceof String) {
            postCard.withString(key, (String) value);
        } else if (value instanceof Double) {
            postCard.withDouble(key, (Double) value);
        } else if (value instanceof Float) {
            postCard.withFloat(key, (Float) value);
        } else if (value instanceof Long) {
            postCard.withLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            postCard.withBoolean(key, (Boolean) value);
        } else if (value instanceof Byte) {
            postCard.withByte(key, (Byte) value);
        } else if (value instanceof Character) {
            postCard.withChar(key, (Character) value);
        } else {
            postCard.withString(key, value == null ? null : value.toString());
        }
        return postCard;
    }

    @Override
    public void inject(Object thiz) {
        ARouter.getInstance().inject(thiz);
    }

    private static Uri buildUri(String uriString) {
        if (!TextUtils.isEmpty(uriString) && uriString.trim().startsWith("/")) {
            uriString = "arouter://router" + uriString;
        }
        try {
            return Uri.parse(uriString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adapts each of ARouter's four navigation events to the matching ZRouterCallBackState,
     * passing the postcard along as a packet.
     */
    private NavigationCallback newCallBack(final ZRouterCallBack callBack) {
        return new NavigationCallback() {

            @Override
            public void onFound(Postcard postcard) {
                callBack.callBack(toRouterPacket(postcard), ZRouterCallBackState.Found);
            }

            @Override
            public void onLost(Postcard postcard) {
                callBack.callBack(toRouterPacket(postcard), ZRouterCallBackState.Lost);
            }

            @Override
            public void onArrival(Postcard postcard) {
                callBack.callBack(toRouterPacket(postcard), ZRouterCallBackState.Arrived);
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                callBack.callBack(toRouterPacket(postcard), ZRouterCallBackState.Interrupted);
            }
        };
    }

    /**
     * Wraps the postcard in a packet that reads it on each call instead of copying it. Both bundle
     * getters return the same extras, the path is always null, and a null postcard gives a null
     * packet.
     */
    private IZRouterPacket toRouterPacket(final Postcard postcard) {
        IZRouterPacket IZRouterPacket = null;
        if (postcard != null) {
            IZRouterPacket = new IZRouterPacket() {
                @Override
                public Bundle getParams() {
                    return postcard.getExtras();
                }

                @Override
                public Bundle getCommonParams() {
                    return postcard.getExtras();
                }

                @Override
                public int getFlags() {
                    return postcard.getFlags();
                }

                @Override
                public String getPath() {
                    return null;
                }
            };
        }
        return IZRouterPacket;
    }

    /**
     * Returns true only when the listener was added; null, or one equal to a listener already in
     * the list, returns false.
     */
    @Override
    public boolean addCrashListener(ZRouterCrashListener routerCrashListener) {
        if (routerCrashListener == null || crashListeners.contains(routerCrashListener)) {
            return false;
        }
        crashListeners.add(routerCrashListener);
        return true;
    }

    /**
     * Without listeners the exception is only printed; with them, each listener gets it in the
     * order added and nothing is printed.
     */
    public void sendCrashToListener(Exception e) {
        if (crashListeners.size() == 0) {
            e.printStackTrace();
            return;
        }
        for (ZRouterCrashListener crashListener : crashListeners) {
            crashListener.throwError(e);
        }
    }
}
