/*
 * Completion handler for the native "Contacts.GetUserOnlineInfoAsync" request; done() wraps the
 * result in a GetUserOnlineInfoTask and posts it to the Client.
 */
package com.dalsarix.gmacs;

class GetUserOnlineInfoCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.GetUserOnlineInfoCb cb;
    final String userCommonId;
    final int userCommonSource;

    GetUserOnlineInfoCallback(Contacts contacts, Contacts.GetUserOnlineInfoCb cb, String userCommonId, int userCommonSource) {
        this.contacts = contacts;
        this.cb = cb;
        // The queried id and source are kept and returned with the online status, so the callback
        // can tell which user it describes.
        this.userCommonId = userCommonId;
        this.userCommonSource = userCommonSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        GetUserOnlineInfoTask ctx = new GetUserOnlineInfoTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
