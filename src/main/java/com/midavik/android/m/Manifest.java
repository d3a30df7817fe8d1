/*
 * Holds the app's custom permission names as string constants under the nested permission class.
 */
package com.midavik.android.m;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.midavik.android.m.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.midavik.android.m.permission.MIPUSH_RECEIVE";
  }
}
