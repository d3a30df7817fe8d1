/*
 * Listener registered by regContactsChangeCb; each native notification is wrapped in a
 * ContactsChangeTask and posted to the Client, so the user callback is not called from inside
 * done().
 */
package com.dalsarix.gmacs;

class ContactsChangeCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.ContactsChangeCb cb;

    ContactsChangeCallback(Contacts contacts, Contacts.ContactsChangeCb cb) {
        this.contacts = contacts;
        this.cb = cb;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        ContactsChangeTask ctx = new ContactsChangeTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
