/*
 * Click handler for the detail screen's options button: it builds a list dialog and picks its
 * entries and item handler from the isContact flag fixed at construction. Contacts get three
 * entries, and non-contacts get a single add entry. The same Builder is passed into the item
 * handler so that handler can dismiss the dialog after acting.
 */
package com.android.gmacs.activity;

import android.view.View;

import com.android.gmacs.R;
import com.android.gmacs.view.GmacsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GmacsContactDetailInfoActivity$1 implements View.OnClickListener {
    final GmacsContactDetailInfoActivity activity;
    /**
     * Fixed when the listener is created, so the menu shows the contact state from that moment,
     * not from click time.
     */
    final boolean isContact;

    GmacsContactDetailInfoActivity$1(GmacsContactDetailInfoActivity activity, boolean isContact) {
        this.activity = activity;
        this.isContact = isContact;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        GmacsDialog.Builder dialog = new GmacsDialog.Builder(v.getContext(),
                1);
        if (isContact) {
            // The order edit remark, report, delete maps to positions 0, 1 and 2 in the item
            // handler's switch. Reordering this array without changing that switch would run the
            // wrong action for a tapped label.
            dialog.initDialog(new GmacsContactDetailInfoActivity$1$1(this, dialog))
                    .setListTexts(
                            new String[]{
                                    activity.getString(R.string.edit_remark),
                                    activity.getString(R.string.report),
                                    activity.getString(R.string.delete_contact)
                            })
                    .create().show();
        } else {
            dialog.initDialog(new GmacsContactDetailInfoActivity$1$2(this, dialog))
                    .setListTexts(new String[]{activity.getString(R.string.add_contact)})
                    .create().show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
