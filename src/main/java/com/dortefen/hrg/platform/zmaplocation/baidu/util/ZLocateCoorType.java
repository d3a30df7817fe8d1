/*
 * Holds string constants naming three coordinate systems (gcj02, bd09ll and bd09), two integer
 * tags, and a shared, non-final float array of five weights that any caller can modify.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu.util;

public class ZLocateCoorType {

    public static final String CoorType_GCJ02 = "gcj02";
    public static final String CoorType_BD09LL = "bd09ll";
    public static final String CoorType_BD09MC = "bd09";

    public static final int RECEIVE_TAG = 1;
    public static final int DIAGNOSTIC_TAG = 2;

    public static float[] EARTH_WEIGHT = new float[]{0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
