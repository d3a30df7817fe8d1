package com.dortefen.xxzl.core;

import android.app.Application;

import java.io.File;

/**
 * Keeps the application for the xxzl modules and gives them their private directories.
 */
public class XZCore {
    public static final XZCore instance = new XZCore();
    private Application application;

    public void init(Application application) {
        if (this.application == null) {
            this.application = application;
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * A directory under the app's files dir, made if absent.
     */
    public File getPrivateFile(String name) {
        File dir = new File(application.getFilesDir(), "xxzl/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
