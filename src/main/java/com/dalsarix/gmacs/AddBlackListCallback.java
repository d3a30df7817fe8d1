/*
 * Completion handler for the native "Contacts.AddBlackListAsync" request; done() does no work
 * itself and posts an AddBlackListTask to the Client instead.
 */
package com.dalsarix.gmacs;

class AddBlackListCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.AddBlackListCb cb;
    final String contactId;
    final int contactSource;

    AddBlackListCallback(Contacts contacts, Contacts.AddBlackListCb cb, String contactId, int contactSource) {
        this.contacts = contacts;
        this.cb = cb;
        // The target id and source are stored so the user callback can be told which user the
        // blacklist result belongs to.
        this.contactId = contactId;
        this.contactSource = contactSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        AddBlackListTask ctx = new AddBlackListTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
