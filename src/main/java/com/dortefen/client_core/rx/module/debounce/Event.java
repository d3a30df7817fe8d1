/*
 * Work unit whose onExe Debounce runs on its execution scheduler.
 */
package com.dortefen.client_core.rx.module.debounce;

public interface Event {
    void onExe();
}
