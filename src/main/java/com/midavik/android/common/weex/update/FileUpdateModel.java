/*
 * Serializable record of one downloadable module package (version, url, id, md5, module name),
 * where equality compares modularName alone.
 */
package com.midavik.android.common.weex.update;

import android.text.TextUtils;

import java.io.Serializable;

public class FileUpdateModel implements Serializable {

    public String version;
    public String url;
    public String id;
    public String md5;
    public String modularName;

    @Override
    public boolean equals(Object o) {
        return TextUtils.equals(((FileUpdateModel)o).modularName,this.modularName);
    }
}
