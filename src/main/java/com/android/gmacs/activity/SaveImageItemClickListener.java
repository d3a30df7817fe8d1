/*
 * Handles a tap in the long-press dialog's list. Position 0, the only entry, saves the current
 * page's image. If the target file already exists, a toast says the image was already saved
 * instead. The dialog is dismissed in both cases, while other positions do nothing.
 */
package com.android.gmacs.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.gmacs.R;
import com.android.gmacs.view.GmacsDialog;
import com.common.gmacs.core.ChannelManager;
import com.common.gmacs.utils.FileUtil;
import com.common.gmacs.utils.StringUtil;
import com.common.gmacs.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;

class SaveImageItemClickListener implements AdapterView.OnItemClickListener {

    final ImageLongClickListener parent;
    final GmacsDialog.Builder dialog;

    SaveImageItemClickListener(ImageLongClickListener parent, GmacsDialog.Builder dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(adapterView, view, position, id);
        // Any other position leaves the dialog open.
        if (position == 0) {
            // The file name is "image/" plus the MD5 of the current page's URL plus ".jpg". The
            // same URL always maps to the same file, which is how an earlier save is detected. The
            // current page comes from mCurrentIndex, kept by ImagePageChangeListener.
            File tempFile = FileUtil.getSaveFile("image/" +
                    StringUtil.md5(parent.activity.mImageInfoList.get(parent.activity.mCurrentIndex).mUrl) + ".jpg");
            if (tempFile.exists()) {
                // The app name is passed as the format argument of the already-saved text.
                ToastUtil.showToast(parent.activity.getResources().getString(R.string.picture_already_saved, ChannelManager.appName));
            } else {
                parent.activity.saveImageToLocal();
            }
            dialog.dismiss();
        }
        // The exit trace call runs for every position, matching the enter call above.
        NBSEventTraceEngine.onItemClickExit();
    }
}
