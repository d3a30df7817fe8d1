/*
 * Router settings: a debug switch and a master key name.
 */
package com.dortefen.hrg.platform.api.router;

public interface IZRouterConfig {

    public boolean isDebug();

    public String getMasterKeyName();
}
