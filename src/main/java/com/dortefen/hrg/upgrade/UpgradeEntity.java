/*
 * Holds the version-check result the parser produces; Gson maps each JSON key named in
 * @SerializedName to its field.
 */
package com.dortefen.hrg.upgrade;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UpgradeEntity {


    @SerializedName("downloadUrl")
    public String downloadUrl;
    @SerializedName("md5")
    public String md5;
    @SerializedName("forceUpgrade")
    public int forceUpgrade;
    @SerializedName("targetVersion")
    public String targetVersion;
    @SerializedName("title")
    public String title;
    @SerializedName("prompt")
    public String prompt;
    /**
     * Because Gson uses the public no-arg constructor, this default of 1 survives when the key is
     * missing.
     */
    @SerializedName("skipCheck")
    public int skipCheck = 1;
    @SerializedName("grayConfig")
    public int grayConfig;

    public UpgradeEntity() {

    }

    public boolean isValid() {
        // Both the download url and the md5 must be non-null and non-empty for the entity to count
        // as valid.
        return !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(md5);
    }

}
