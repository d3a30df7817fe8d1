/*
 * Lists the fully qualified class names of the two login activities that HijackChecker guards and
 * GroundMonitor skips, building a new list on every call.
 */
package com.midavik.android.m.common.hijack;

import com.midavik.android.m.c.home.simple.SimpleLoginActivity;
import com.dortefen.client_framework.user.login.view.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class HijackPageConfig {

    public static List<String> getHijackActivityList() {
        List<String> pageList = new ArrayList<>();
        pageList.add(LoginActivity.class.getName());
        pageList.add(SimpleLoginActivity.class.getName());
        return pageList;
    }
}
