/*
 * Build constants for the login SDK: a release build with debugging off, plus its application id,
 * version code, version name and build time.
 */
package com.dortefen.loginsdk;

public final class LoginSdkBuildInfo {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dortefen.loginsdk";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "2.4.3.25";

  public static final String BUILD_TIME = "2021-11-25 15:35";
}
