/* Stand-in for Weex's (old API, not served) WXDomObject: the node a component is made for. */
package com.taobao.weex.dom;

public class WXDomObject {
    private final String ref;

    public WXDomObject(String ref) {
        this.ref = ref;
    }

    public String getRef() {
        return ref;
    }
}
