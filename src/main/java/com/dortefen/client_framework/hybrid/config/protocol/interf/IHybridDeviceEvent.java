/*
 * Lets a host keep one web context per event name and fetch it when the event fires; DeviceEvent
 * carries the type sent back.
 */
package com.dortefen.client_framework.hybrid.config.protocol.interf;

import com.dortefen.hrg.hybrid.core.WebContext;

public interface IHybridDeviceEvent {

    void addDeviceEvent(String eventName, WebContext webContext);

    WebContext obtainEventCallback(String eventName);

    class DeviceEvent {

        String type;

        public DeviceEvent(String type) {
            this.type = type;
        }
    }
}
