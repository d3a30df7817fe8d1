/*
 * The four outcomes a route callback can report; the declaration order gives them ordinals 0 to 3.
 */
package com.dortefen.hrg.platform.api.router;

/**
 * 路由结果状态
 */
public enum ZRouterCallBackState {
    Found, Lost, Arrived, Interrupted
}
