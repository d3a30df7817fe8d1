/*
 * Completion handler for the native "Contacts.GetPAFunctionConfAsync" request; done() defers
 * handling to a GetPAFunctionConfTask posted to the Client.
 */
package com.dalsarix.gmacs;

class GetPAFunctionConfCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.GetPAFunctionConfCb cb;
    final String targetId;
    final int targetSource;

    GetPAFunctionConfCallback(Contacts contacts, Contacts.GetPAFunctionConfCb cb, String targetId, int targetSource) {
        this.contacts = contacts;
        this.cb = cb;
        // The target id and source are kept so the menu data can be reported against the account
        // it was requested for.
        this.targetId = targetId;
        this.targetSource = targetSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();
        GetPAFunctionConfTask ctx = new GetPAFunctionConfTask(this, err, data);
        clt.post((Runnable)ctx);
    }
}
