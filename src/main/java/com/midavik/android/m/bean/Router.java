/*
 * Holds a list of routing rules, each mapping an origin string to a target string.
 */
package com.midavik.android.m.bean;

import com.midavik.android.m.json.CommonJson;

import java.util.ArrayList;
import java.util.List;

public class Router extends CommonJson {

    public List<RouterItem> routerItems = new ArrayList<RouterItem>();

    /**
     * These are non-static inner classes, so each instance needs an enclosing Router.
     */
    public class RouterItem {
        public String origin = "";
        public String target = "";
    }

    public class Param {
        public String key = "";
        public String value = "";
    }
}
