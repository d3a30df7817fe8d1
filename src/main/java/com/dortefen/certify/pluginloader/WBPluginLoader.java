package com.dortefen.certify.pluginloader;

/**
 * Loads face plugins packaged as APKs. sInterruptSign asks a running download or install to
 * stop.
 */
public class WBPluginLoader {
    public static volatile boolean sInterruptSign;
}
