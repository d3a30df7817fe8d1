/*
 * Maps string keys to drawable resource ids in a static map that is built on the first lookup. Any
 * key with no entry, including null, gives -1 instead of an id.
 */
package com.midavik.android.common.weex.view;

import com.midavik.android.m.R;

import java.util.HashMap;
import java.util.Map;

public class ResourceMapping {
    private static Map<String, Integer> resource;

    public static void createMap() {
        resource = new HashMap<String, Integer>() {{
            put("bundle://Common.bundle/WebView/ic_share", R.drawable.share_off);
        }};
    }

    public static int getResource(String key) {
        if (resource == null) createMap();
        Integer integer = resource.get(key);
        return integer != null ? integer : -1;
    }

}
