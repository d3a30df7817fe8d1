/*
 * Completion handler for the native "Contacts.RemarkLocalAsync" request; done() does no work
 * itself and hands a RemarkLocalTask to the Client.
 */
package com.dalsarix.gmacs;

class RemarkLocalCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.RemarkLocalCb cb;
    final String targetId;
    final int targetSource;

    RemarkLocalCallback(Contacts contacts, Contacts.RemarkLocalCb cb, String targetId, int targetSource) {
        this.contacts = contacts;
        this.cb = cb;
        // The target id and source are retained so the caller's RemarkLocalCb learns which target
        // the remark result is for.
        this.targetId = targetId;
        this.targetSource = targetSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        RemarkLocalTask ctx = new RemarkLocalTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
