/*
 * Handles a tap in the one-entry options list shown for a user who is not yet a contact. Position
 * 0 asks the contact logic to add the user, with id and source taken from the detail activity, and
 * then dismisses the dialog. Unlike the handler for contacts, it leaves the detail screen open.
 */
package com.android.gmacs.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.gmacs.logic.ContactLogic;
import com.android.gmacs.view.GmacsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GmacsContactDetailInfoActivity$1$2 implements AdapterView.OnItemClickListener {
    final GmacsContactDetailInfoActivity$1 outer;
    final GmacsDialog.Builder dialog;

    GmacsContactDetailInfoActivity$1$2(GmacsContactDetailInfoActivity$1 outer, GmacsDialog.Builder dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(adapterView, view, position, id);
        // Only position 0 is handled; any other position goes straight to the trace exit call with
        // the dialog left open.
        switch (position) {
            case 0:
                ContactLogic.getInstance().addContact(this.outer.activity.userId,
                        this.outer.activity.userSource);
                this.dialog.dismiss();
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
