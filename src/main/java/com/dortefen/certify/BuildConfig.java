package com.dortefen.certify;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.dortefen.certify";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "online";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "3.3.15";

  public static final boolean ONLINE = true;

  public static final String HOST_URL = "https://auth-center.example";

  public static final String LOG_URL = "https://trace-log.example";

  public static final String DATA_URL = "https://data-center.example";

  public static final String WOS_URL = "https://storage.example/APP_ID/faceppwos/";

  public static final boolean DYNAMIC_FLAG = false;
}
