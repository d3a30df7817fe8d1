/*
 * Completion handler for the native "Contacts.GetContactsAsync" request; done() passes the error
 * code and payload to a GetContactsTask posted to the Client.
 */
package com.dalsarix.gmacs;

class GetContactsCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.GetContactsCb cb;

    GetContactsCallback(Contacts contacts, Contacts.GetContactsCb cb) {
        this.contacts = contacts;
        this.cb = cb;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        GetContactsTask ctx = new GetContactsTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
