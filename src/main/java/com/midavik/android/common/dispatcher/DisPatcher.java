/*
 * Keeps a static registry of dispatchers and routes a url to the first one whose canOpen accepts
 * it, so registration order decides priority. open hands the url to ActivityDispatcher.open or
 * LogDispatcher.i depending on the matched type. It returns false for an empty url, when no
 * dispatcher matches, or when the match is of any other type. The registry is filled lazily
 * through ChrApplication.initMidaVikRouter the first time it is found empty.
 */
package com.midavik.android.common.dispatcher;

import android.app.Activity;
import android.text.TextUtils;

import com.midavik.android.common.dispatcher.idisinterface.IDispatcher;
import com.midavik.android.common.dispatcher.impl.ActivityDispatcher;
import com.midavik.android.common.dispatcher.impl.LogDispatcher;
import com.midavik.android.m.main.ChrApplication;

import java.util.ArrayList;

/**
 * 根据url，找到对应的dispatcher
 */

public class DisPatcher {

    public static ArrayList<IDispatcher> dispatchers = new ArrayList<>();

    /**
     * A null dispatcher is ignored. Adding the same dispatcher twice stores it twice.
     */
    public static void addDisPatcher(IDispatcher dispatcher){
        if (dispatcher != null){
            dispatchers.add(dispatcher);
        }
    }

    /**
     * With no activity, ActivityDispatcher starts the target from the application context as a new
     * task.
     */
    public static boolean open(String url){
        return open(null, url);
    }

    public static boolean open(Activity activity, String url){
        if (TextUtils.isEmpty(url)) return false;

        IDispatcher matchDispatcher = getMatchDisPatcher(url);
        if (matchDispatcher == null) return false;

        if (matchDispatcher instanceof ActivityDispatcher){
            return ((ActivityDispatcher)matchDispatcher).open(activity, url);
        }else if(matchDispatcher instanceof LogDispatcher){
            return ((LogDispatcher)matchDispatcher).i(url);
        }

        return false;
    }

    public static IDispatcher getMatchDisPatcher(String url){
        // 旧的启动（ChrApplication）不在运行中的应用里，首次使用时注册路由
        if (dispatchers.isEmpty()) ChrApplication.initMidaVikRouter();
        for (IDispatcher dispatcher : dispatchers){
            if (dispatcher.canOpen(url)){
                return dispatcher;
            }
        }
        return null;
    }
}
