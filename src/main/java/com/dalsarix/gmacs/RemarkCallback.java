/*
 * Completion handler for the native "Contacts.RemarkAsync" request; done() wraps the result in a
 * RemarkTask and posts it to the Client.
 */
package com.dalsarix.gmacs;

class RemarkCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.RemarkCb cb;
    final String targetId;
    final int targetSource;

    RemarkCallback(Contacts contacts, Contacts.RemarkCb cb, String targetId, int targetSource) {
        this.contacts = contacts;
        this.cb = cb;
        // Only the target id and source are kept; the remark name and data sent with the request
        // are not passed back.
        this.targetId = targetId;
        this.targetSource = targetSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        RemarkTask ctx = new RemarkTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
