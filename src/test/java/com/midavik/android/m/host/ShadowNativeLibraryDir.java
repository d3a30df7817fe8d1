package com.midavik.android.m.host;

import android.content.pm.ApplicationInfo;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;

/**
 * Host plumbing, not app code: a device gives every app a native library directory
 * (ApplicationInfo.nativeLibraryDir); Robolectric leaves it null, and SoLoader (Fresco's start,
 * FrescoTask) fails on a null path. Each ApplicationInfo made gets an empty directory instead.
 * Named in robolectric.properties (shadows).
 */
@Implements(ApplicationInfo.class)
public class ShadowNativeLibraryDir {

    private static final String DIR = new File(System.getProperty("java.io.tmpdir"), "robolectric-native-libs").getPath();

    @RealObject
    private ApplicationInfo realObject;

    protected void __constructor__() {
        realObject.nativeLibraryDir = DIR;
    }
}
