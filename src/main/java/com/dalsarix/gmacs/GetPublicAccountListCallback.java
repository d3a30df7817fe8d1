/*
 * Completion handler for the native "Contacts.GetPublicAccountListAsync" request; done() wraps the
 * error code and result bytes in a GetPublicAccountListTask and posts it to the Client.
 */
package com.dalsarix.gmacs;

class GetPublicAccountListCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.GetPublicAccountListCb cb;

    GetPublicAccountListCallback(Contacts contacts, Contacts.GetPublicAccountListCb cb) {
        this.contacts = contacts;
        this.cb = cb;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();
        GetPublicAccountListTask ctx = new GetPublicAccountListTask(this, err, data);
        clt.post((Runnable)ctx);
    }
}
