/* Stand-in for AndRouter's BaseRouter (not served). */
package cn.campusapp.router.router;

import cn.campusapp.router.route.IRoute;

public abstract class BaseRouter implements IRouter {
    protected static Class<? extends IRoute> CAN_OPEN_ROUTE;
}
