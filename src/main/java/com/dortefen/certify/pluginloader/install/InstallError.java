/*
 * Holds the code and message of a failed plugin install, both fixed at construction.
 */
package com.dortefen.certify.pluginloader.install;

public class InstallError {
    public final int errorCode;
    public final String errorMsg;

    public InstallError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
