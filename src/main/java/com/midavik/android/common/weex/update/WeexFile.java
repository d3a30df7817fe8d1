/*
 * Serializable module entry giving its version and whether it comes from bundled assets.
 */
package com.midavik.android.common.weex.update;

import java.io.Serializable;

public class WeexFile implements Serializable {
    public String version;
    public String modularName;
    public boolean isAssets;
}
