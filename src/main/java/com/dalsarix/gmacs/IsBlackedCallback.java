/*
 * Completion handler for the native "Contacts.IsBlackedAsync" request; done() posts an
 * IsBlackedTask to the Client; no user id is kept for the reply.
 */
package com.dalsarix.gmacs;

class IsBlackedCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.IsBlackedCb cb;

    IsBlackedCallback(Contacts contacts, Contacts.IsBlackedCb cb) {
        this.contacts = contacts;
        this.cb = cb;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        IsBlackedTask ctx = new IsBlackedTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
