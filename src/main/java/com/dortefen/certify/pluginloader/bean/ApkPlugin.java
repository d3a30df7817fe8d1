package com.dortefen.certify.pluginloader.bean;

/**
 * A plugin APK: name, version, ABI, download url and the file's MD5.
 */
public class ApkPlugin {
    public final String name;
    public final String version;
    public final String abi;
    public final String url;
    public final String md5;

    public ApkPlugin(String name, String version, String abi, String url, String md5) {
        this.name = name;
        this.version = version;
        this.abi = abi;
        this.url = url;
        this.md5 = md5;
    }
}
