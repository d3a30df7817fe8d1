/*
 * Static holders for the Application and a Context, shared across the app. Both stay null until
 * something assigns them.
 */
package com.midavik.android.common.tinker.util;

import android.app.Application;
import android.content.Context;

/**
 * Tinker 代理 Application 启动时保存的 Application
 */
public class ChrApplicationContext {
    public static Application application;
    public static Context context;
}
