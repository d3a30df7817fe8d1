package com.dortefen.client_core.rx.module.serial;

import rx.Observable;

/**
 * Component Event
 */
public interface Event {
    /**
     * Returns an observable for the event's work; it carries completion, not values.
     */
    Observable<Void> onExe();

    /**
     * Event execute result listener
     */
    interface Listener {
        void onFinish();
    }
}
