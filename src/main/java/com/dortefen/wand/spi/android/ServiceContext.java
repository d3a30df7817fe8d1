package com.dortefen.wand.spi.android;

import android.app.Application;
import android.content.res.Resources;

/**
 * Static access to the application that ServiceProvider was attached to.
 */
public final class ServiceContext {

    private ServiceContext() {
    }

    public static Application getApplication() {
        return ServiceProvider.getApplication();
    }

    public static Resources getResources() {
        return getApplication().getResources();
    }
}
