/*
 * Application entry point that lets the Tinker loader start ChinaTinkerApplication, named by
 * string, as the delegate holding the app logic.
 */
package com.midavik.android.m;

import com.tencent.tinker.loader.app.TinkerApplication;

public class MidaVikClientApplication extends TinkerApplication {
    public MidaVikClientApplication() {
        super(15, "com.midavik.android.m.ChinaTinkerApplication"
                , "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
