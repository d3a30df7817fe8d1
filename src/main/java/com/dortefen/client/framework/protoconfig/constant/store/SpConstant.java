/*
 * Holds the stored-preference key for the app's first-launch flag.
 */
package com.dortefen.client.framework.protoconfig.constant.store;

public interface SpConstant {

    /**
     * app 是否是第一次启动
     */
    String KEY_APP_IS_FIRST_OPEN = "key_app_is_first_open";

}
