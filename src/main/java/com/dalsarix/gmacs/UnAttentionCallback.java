/*
 * Completion handler for the native "Contacts.UnAttentionAsync" request; done() does no work
 * itself and posts an UnAttentionTask to the Client.
 */
package com.dalsarix.gmacs;

class UnAttentionCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.UnAttentionCb cb;
    final String contactId;
    final int contactSource;

    UnAttentionCallback(Contacts contacts, Contacts.UnAttentionCb cb, String contactId, int contactSource) {
        this.contacts = contacts;
        this.cb = cb;
        // The requested id and source are stored so the result can be reported against the user it
        // concerns.
        this.contactId = contactId;
        this.contactSource = contactSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        UnAttentionTask ctx = new UnAttentionTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
