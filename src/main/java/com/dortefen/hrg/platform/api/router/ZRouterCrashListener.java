/*
 * Callback handed an exception through throwError.
 */
package com.dortefen.hrg.platform.api.router;

public interface ZRouterCrashListener {
    public void throwError(Exception e);
}
