/*
 * Serializable cache of the asset module entries, tagged with the app version name they were built
 * under.
 */
package com.midavik.android.common.weex.update;

import java.io.Serializable;
import java.util.List;

public class AssetsLocalModel implements Serializable {
    public List<WeexFile> assetsFileList;
    public String         appVersion;
}
