/*
 * Stand-in for AndRouter's Router (cn.campusapp.router, not served): the routers added here are asked in
 * turn; the first that takes the url opens it.
 */
package cn.campusapp.router;

import android.content.Context;

import cn.campusapp.router.route.IRoute;
import cn.campusapp.router.router.IRouter;

import java.util.ArrayList;
import java.util.List;

public class Router {
    private static final List<IRouter> mRouters = new ArrayList<>();

    public static synchronized void addRouter(IRouter router) {
        mRouters.add(router);
    }

    public static synchronized boolean open(String url) {
        for (IRouter router : mRouters) {
            if (router.canOpenTheUrl(url)) {
                return router.open(url);
            }
        }
        return false;
    }

    public static synchronized boolean open(Context context, String url) {
        for (IRouter router : mRouters) {
            if (router.canOpenTheUrl(url)) {
                return router.open(context, url);
            }
        }
        return false;
    }

    public static synchronized IRoute getRoute(String url) {
        for (IRouter router : mRouters) {
            if (router.canOpenTheUrl(url)) {
                return router.getRoute(url);
            }
        }
        return null;
    }
}
