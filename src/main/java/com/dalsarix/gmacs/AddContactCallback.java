/*
 * Completion handler for the native "Contacts.AddContactAsync" request; done() wraps the error
 * code and payload in an AddContactTask and posts it to the Client.
 */
package com.dalsarix.gmacs;

class AddContactCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.AddContactCb cb;
    final String contactId;
    final int contactSource;

    AddContactCallback(Contacts contacts, Contacts.AddContactCb cb, String contactId, int contactSource) {
        this.contacts = contacts;
        this.cb = cb;
        // Id and source are kept from the request so the result can be matched to the contact it
        // was added for.
        this.contactId = contactId;
        this.contactSource = contactSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        AddContactTask ctx = new AddContactTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
