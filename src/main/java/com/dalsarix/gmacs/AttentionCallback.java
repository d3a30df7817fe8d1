/*
 * Completion handler for the native "Contacts.AttentionAsync" request; done() defers handling to
 * an AttentionTask posted to the Client.
 */
package com.dalsarix.gmacs;

class AttentionCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.AttentionCb cb;
    final String contactId;
    final int contactSource;

    AttentionCallback(Contacts contacts, Contacts.AttentionCb cb, String contactId, int contactSource) {
        this.contacts = contacts;
        this.cb = cb;
        // The requested id and source are held here and echoed back to the user callback with the
        // result.
        this.contactId = contactId;
        this.contactSource = contactSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        AttentionTask ctx = new AttentionTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
