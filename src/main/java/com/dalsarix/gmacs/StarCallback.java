/*
 * Completion handler for the native "Contacts.StarAsync" request; done() wraps the result in a
 * StarTask and posts it to the Client.
 */
package com.dalsarix.gmacs;

class StarCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.StarCb cb;
    final String contactId;
    final int contactSource;

    StarCallback(Contacts contacts, Contacts.StarCb cb, String contactId, int contactSource) {
        this.contacts = contacts;
        this.cb = cb;
        // Id and source are held so they can be echoed back to the caller's StarCb with the
        // result.
        this.contactId = contactId;
        this.contactSource = contactSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        StarTask ctx = new StarTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
