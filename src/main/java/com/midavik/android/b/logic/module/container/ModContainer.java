/*
 * An abstract base whose build check reports success unless a subclass overrides it.
 */
package com.midavik.android.b.logic.module.container;

public abstract class ModContainer {
    public boolean buildSuccess() {
        return true;
    }
}
