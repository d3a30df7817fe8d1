/*
 * Derives a display name for an object's or class's type, falling back from simple to canonical to
 * binary name.
 */
package com.dortefen.client_framework.zlog.path;

import android.text.TextUtils;

public enum UserPathMgr {
    UserPathMgr;

    public static String getClassName(Object page) {
        return getClassName(page.getClass());
    }

    public static String getClassName(Class clazz) {
        String pageStr = clazz.getSimpleName();
        // An anonymous class inside Foo has simple name "" and no canonical name, so the result
        // comes from getName(), e.g. "pkg.Foo$1".
        if (TextUtils.isEmpty(pageStr) || TextUtils.equals("null", pageStr) || pageStr.contains("$")) {
            pageStr = clazz.getCanonicalName();
        }
        if (TextUtils.isEmpty(pageStr) || TextUtils.equals("null", pageStr)) {
            pageStr = clazz.getName();
        }
        return TextUtils.isEmpty(pageStr) || TextUtils.equals("null", pageStr) ? null : pageStr;
    }
}
