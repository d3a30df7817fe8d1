/*
 * Holds the code and message of a failed plugin load, fixed at construction.
 */
package com.dortefen.certify.pluginloader.loader;

public class LoadError {
    public final int errorCode;
    public final String errorMsg;

    public LoadError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
