/*
 * Package-private hook through which Debounce.post pushes events into the stream.
 */
package com.dortefen.client_core.rx.module.debounce;

interface EventClicker {
    void click(Event event);
}
