/*
 * A single-method callback that reports a routed packet together with the routing state it
 * reached.
 */
package com.dortefen.hrg.platform.api.router;

/**
 * 路由结果回调
 */
public interface ZRouterCallBack {
    void callBack(IZRouterPacket packet, ZRouterCallBackState state);
}
