/*
 * Carries the version-check response fields, bound by their Gson names, and copies each of them
 * one to one into an UpgradeEntity for the upgrade library.
 */
package com.midavik.android.m.common.upgrade;

import com.google.gson.annotations.SerializedName;
import com.dortefen.hrg.upgrade.UpgradeEntity;

public class UpgradeBean {
    @SerializedName("prompt")
    public String prompt;

    @SerializedName("targetVersion")
    public String targetVersion;

    @SerializedName("downloadUrl")
    public String downloadUrl;

    @SerializedName("md5")
    public String md5;

    /**
     * These int flags are copied unchanged; this class gives no meaning to their values.
     */
    @SerializedName("forceUpgrade")
    public int forceUpgrade;

    @SerializedName("grayConfig")
    public int grayConfig;

    @SerializedName("skipCheck")
    public int skipCheck;

    @SerializedName("title")
    public String title;

    /**
     * Builds a new entity on each call, and null strings pass through as null.
     */
    public UpgradeEntity toUpgradeEntity() {
        UpgradeEntity entity = new UpgradeEntity();
        entity.downloadUrl = downloadUrl;
        entity.forceUpgrade = forceUpgrade;
        entity.grayConfig = grayConfig;
        entity.md5 = md5;
        entity.skipCheck = skipCheck;
        entity.targetVersion = targetVersion;

        entity.prompt = prompt;
        entity.title = title;
        return entity;
    }
}
