/*
 * Completion handler for the native "Contacts.DelContactAsync" request; done() wraps the result in
 * a DelContactTask and hands it to the Client.
 */
package com.dalsarix.gmacs;

class DelContactCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.DelContactCb cb;
    final String contactId;
    final int contactSource;

    DelContactCallback(Contacts contacts, Contacts.DelContactCb cb, String contactId, int contactSource) {
        this.contacts = contacts;
        this.cb = cb;
        // Held so the caller's DelContactCb can be told which contact the deletion result refers
        // to.
        this.contactId = contactId;
        this.contactSource = contactSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        DelContactTask ctx = new DelContactTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
