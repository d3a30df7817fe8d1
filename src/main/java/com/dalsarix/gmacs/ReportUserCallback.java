/*
 * Completion handler for the native "Contacts.ReportUserAsync" request; done() defers handling to
 * a ReportUserTask posted to the Client.
 */
package com.dalsarix.gmacs;

class ReportUserCallback implements NativeObject.Callback {
    final Contacts contacts;
    final Contacts.ReportUserCb cb;
    final String reportId;
    final int reportSource;

    ReportUserCallback(Contacts contacts, Contacts.ReportUserCb cb, String reportId, int reportSource) {
        this.contacts = contacts;
        this.cb = cb;
        // The reported user's id and source are kept here and passed back with the report outcome.
        this.reportId = reportId;
        this.reportSource = reportSource;
    }

    public void done(int err, byte[] data) {
        Client clt = Client.getInstance();

        ReportUserTask ctx = new ReportUserTask(this, err, data);

        clt.post((Runnable)ctx);
    }
}
