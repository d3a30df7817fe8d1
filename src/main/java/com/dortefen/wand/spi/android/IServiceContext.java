package com.dortefen.wand.spi.android;

import android.app.Application;

/**
 * A service impl that wants the application when ServiceProvider creates it.
 */
public interface IServiceContext {

    void onCreate(Application application);
}
