package com.dortefen.client_framework;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.dortefen.client_framework";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final Boolean APP_IS_DEBUG = false;
  public static final Boolean ZLOG_UPLOAD_QUICK_MODE = BuildConfig.APP_IS_DEBUG;
  public static final String ICI_BUILD_NUMBER = "355174";
  public static final String HOT_PATCH_BUILD_NUMBER = "";
}
