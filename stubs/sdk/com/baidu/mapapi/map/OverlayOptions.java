/* Stand-in for the Baidu map SDK's OverlayOptions (not served). */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
