/*
 * Bus event carrying only its action string, with no attached data.
 */
package com.dortefen.client_core.rx.module.bus.event;

public class EmptyEvent implements Event {

    private String action;

    public EmptyEvent(String action) {
        this.action = action;
    }

    @Override
    public String action() {
        return action;
    }
}
