/* Stand-in for AndRouter's IRouter (not served). */
package cn.campusapp.router.router;

import android.content.Context;

import cn.campusapp.router.route.IRoute;

public interface IRouter {
    boolean open(IRoute route);

    boolean open(String url);

    boolean open(Context context, String url);

    IRoute getRoute(String url);

    boolean canOpenTheUrl(String url);
}
