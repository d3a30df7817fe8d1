/*
 * Delivers a contacts-change notification: the native result still goes through
 * processNativeError, but ContactsChangeCb.done() takes no arguments, so none of that result
 * reaches the listener.
 */
package com.dalsarix.gmacs;

class ContactsChangeTask implements Runnable {
    final ContactsChangeCallback callback;
    final int errorCode;
    final byte data[];

    ContactsChangeTask(ContactsChangeCallback callback, int errorCode, byte[] data) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.data = data;
    }

    public void run() {
        NativeObject.processNativeError(errorCode, data);
        callback.cb.done();
    }
}
