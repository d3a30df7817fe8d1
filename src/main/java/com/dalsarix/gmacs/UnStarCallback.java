/*
 * Completion handler for the native "Contacts.UnStarAsync" request; done() defers handling to an
 * UnStarTask that it posts to the Client.
 */
package com.dalsarix.gmacs;

class UnStarCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.UnStarCb cb;
    final String contactId;
    final int contactSource;

    UnStarCallback(Contacts contacts, Contacts.UnStarCb cb, String contactId, int contactSource) {
        this.contacts = contacts;
        this.cb = cb;
        // The id and source are kept only so they can be passed back to the caller's UnStarCb.
        this.contactId = contactId;
        this.contactSource = contactSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        UnStarTask ctx = new UnStarTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
