package com.midavik.android.m;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.midavik.android.m";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "8.68.0";
  public static final int VERSION_CODE = 868000;
}
