/*
 * Serializable pair of an asset file's name and its version.
 */
package com.midavik.android.common.weex.update;

import java.io.Serializable;

public class AssetsFile implements Serializable {
    public String name;
    public String version;
}
