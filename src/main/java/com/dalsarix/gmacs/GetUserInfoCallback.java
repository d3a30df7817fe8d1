/*
 * Completion handler for the native "Contacts.GetUserInfoAsync" request; done() defers the work to
 * a GetUserInfoTask that it posts to the Client.
 */
package com.dalsarix.gmacs;

class GetUserInfoCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.GetUserInfoCb cb;
    final String userCommonId;
    final int userCommonSource;

    GetUserInfoCallback(Contacts contacts, Contacts.GetUserInfoCb cb, String userCommonId, int userCommonSource) {
        this.contacts = contacts;
        this.cb = cb;
        // Id and source are stored so the user callback can match the returned profile to the
        // lookup that produced it.
        this.userCommonId = userCommonId;
        this.userCommonSource = userCommonSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        GetUserInfoTask ctx = new GetUserInfoTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
