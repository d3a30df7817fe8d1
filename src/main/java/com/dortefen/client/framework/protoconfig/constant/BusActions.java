/*
 * Holds string action keys for bus events, grouped by feature in nested interfaces.
 */
package com.dortefen.client.framework.protoconfig.constant;

public interface BusActions {

    interface IM {
        /**
         * 监听 IM 连接状态
         */
        String IM_CONNECT_STATUS_CHANGED = "IM_CONNECT_STATUS_CHANGED";
    }

}
