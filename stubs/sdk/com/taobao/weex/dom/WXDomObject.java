/* Stand-in for Weex's (old API, not served) WXDomObject: the node a component is made for. */
package com.taobao.weex.dom;

public class WXDomObject {
}
