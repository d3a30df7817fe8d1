/*
 * Completion handler for the native "Contacts.DeleteBlackListAsync" request; done() does no work
 * itself and posts a DeleteBlackListTask to the Client.
 */
package com.dalsarix.gmacs;

class DeleteBlackListCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.DeleteBlackListCb cb;
    final String contactId;
    final int contactSource;

    DeleteBlackListCallback(Contacts contacts, Contacts.DeleteBlackListCb cb, String contactId, int contactSource) {
        this.contacts = contacts;
        this.cb = cb;
        // The target id and source are retained only so they can be passed back to the user
        // callback with the result.
        this.contactId = contactId;
        this.contactSource = contactSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        DeleteBlackListTask ctx = new DeleteBlackListTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
