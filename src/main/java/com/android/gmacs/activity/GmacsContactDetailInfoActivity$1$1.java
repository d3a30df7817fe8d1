/*
 * Handles a tap in the options list shown for a user who is already a contact. Position 0 opens
 * the remark editor, 1 opens the report screen, and 2 deletes the contact and closes the detail
 * screen. The user id, source and cached user info are read through the enclosing click listener's
 * activity. The dialog this handler was built with is dismissed after each of the three actions.
 */
package com.android.gmacs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.gmacs.logic.ContactLogic;
import com.android.gmacs.view.GmacsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GmacsContactDetailInfoActivity$1$1 implements AdapterView.OnItemClickListener {
    final GmacsContactDetailInfoActivity$1 outer;
    final GmacsDialog.Builder dialog;
    /**
     * Holds the last Intent built; it is set only for positions 0 and 1 and is replaced on each
     * such tap.
     */
    Intent intent;

    GmacsContactDetailInfoActivity$1$1(GmacsContactDetailInfoActivity$1 outer, GmacsDialog.Builder dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The three tracking hooks run before any branching. The exit call at the end runs for
        // every position, including any outside 0..2, which match no case and do nothing else.
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(adapterView, view, position, id);
        switch (position) {
            case 0:
                intent = new Intent(this.outer.activity,
                        GmacsContactRemarkActivity.class);
                intent.putExtra("userid", this.outer.activity.userId);
                intent.putExtra("usersource",
                        this.outer.activity.userSource);
                // While user info is still null, the remark screen is started with no remark
                // extra, only the id and source.
                if (this.outer.activity.userInfo != null) {
                    intent.putExtra("remark", this.outer.activity.userInfo.remark);
                }
                this.outer.activity.startActivity(intent);
                this.dialog.dismiss();
                break;
            case 1:
                intent = new Intent(this.outer.activity,
                        GmacsContactReportActivity.class);
                intent.putExtra("userid", this.outer.activity.userId);
                intent.putExtra("usersource",
                        this.outer.activity.userSource);
                this.outer.activity.startActivity(intent);
                this.dialog.dismiss();
                break;
            case 2:
                ContactLogic.getInstance().delContact(this.outer.activity.userId,
                        this.outer.activity.userSource);
                this.dialog.dismiss();
                // Deletion is requested and the dialog dismissed before finish(), so the dialog is
                // closed while its activity is still alive.
                this.outer.activity.finish();
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
