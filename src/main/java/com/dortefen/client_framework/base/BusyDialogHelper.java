/*
 * Owns at most one loading dialog for one activity: the dialog is created on the first busy
 * request and reused until a dismiss clears it or onDestroy runs. Each overload shows the dialog
 * when busy is true and dismisses it otherwise, but their guards differ. Two of them return early
 * for a null or destroyed activity, skip a dialog that is already visible and catch show errors.
 * Because the dialog is built once, the text and cancelable flag of later calls are ignored until
 * the reference is cleared.
 */
package com.dortefen.client_framework.base;

import android.app.Activity;
import android.os.Build;

import com.dortefen.bangbang.uicomponents.IMLoadingDialog;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.R;

/**
 * 通用助手类，用于处理Loading等副作用需求
 */
public class BusyDialogHelper {

    /**
     * Set back to null after a dismiss, so the next busy call builds a new dialog with its own
     * text and flags.
     */
    private IMLoadingDialog mBusyDialog;
    private Activity baseActivity;

    public BusyDialogHelper(Activity baseActivity){
        this.baseActivity=baseActivity;
    }

    /**
     * Call when the owner is destroyed; a visible dialog is dismissed and the reference is
     * dropped.
     */
    public void onDestroy(){
        if (mBusyDialog != null) {
            if (mBusyDialog.isShowing()) {
                mBusyDialog.dismiss();
            }
            mBusyDialog = null;
        }
    }

    public final void setOnBusy(boolean busy, boolean cancelAble) {

        // The destroyed check runs only on JELLY_BEAN_MR2 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (baseActivity == null || baseActivity.isDestroyed()) {
                return;
            }
        }
        if (busy) {
            if (mBusyDialog == null) {
                // The text is always loading_tip here, and cancelAble only takes effect when the
                // dialog is first built.
                mBusyDialog = new IMLoadingDialog.Builder(baseActivity).setCancelable(cancelAble).setCanceledOnTouchOutside(false)
                        .setText(baseActivity.getText(R.string.loading_tip)
                                .toString()).setOnBusyDialog(true)
                        .create();
            }
            // A dialog that is already visible is not shown again.
            if (mBusyDialog.isShowing()) {
                return;
            }
            // A failing show is logged and swallowed, and the reference is kept for a later
            // dismiss.
            try {
                if (!baseActivity.isFinishing()) {
                    mBusyDialog.show();
                }
            } catch (Exception e) {
                Logger.td("", " mBusyDialog.show() error");
            }
        } else if (mBusyDialog != null && mBusyDialog.isShowing()) {
            mBusyDialog.dismiss();
            mBusyDialog = null;
        }
    }

    /**
     * Unlike the other overloads, this has no already-showing check.
     */
    public final void setOnBusyWithString(boolean busy, String text) {
        if (busy) {
            if (mBusyDialog == null) {
                mBusyDialog = new IMLoadingDialog.Builder(baseActivity).setCancelable(false).setText(text).setOnBusyDialog(true)
                        .create();
            }
            // Shown only while the activity is not finishing and, on levels that support the
            // check, not destroyed.
            if (!baseActivity.isFinishing()
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !baseActivity.isDestroyed())) {
                mBusyDialog.show();
            }
        } else if (mBusyDialog != null) {
            mBusyDialog.dismiss();
            mBusyDialog = null;
        }
    }

    public final void setOnBusy(boolean busy, String text, boolean cancelAble) {
        if (busy) {
            if (mBusyDialog == null) {
                // Unlike the other builders, this one does not call setOnBusyDialog(true).
                mBusyDialog = new IMLoadingDialog.Builder(baseActivity).setCancelable(cancelAble).setCanceledOnTouchOutside(false).setText(text).create();
            }
            if (!baseActivity.isFinishing()
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !baseActivity.isDestroyed())) {
                mBusyDialog.show();
            }
        } else if (mBusyDialog != null) {
            mBusyDialog.dismiss();
            mBusyDialog = null;
        }
    }

    public final void setOnBusy(boolean busy, int textId, boolean cancelAble) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (baseActivity == null || baseActivity.isDestroyed()) {
                return;
            }
        }
        if (busy) {
            if (mBusyDialog == null) {
                // The text is resolved from textId through the activity when the dialog is first
                // built.
                mBusyDialog = new IMLoadingDialog.Builder(baseActivity).setCancelable(cancelAble).setText(baseActivity.getText(textId)
                        .toString()).setOnBusyDialog(true)
                        .create();
            }
            if (mBusyDialog.isShowing()) {
                return;
            }
            try {
                if (!baseActivity.isFinishing()) {
                    mBusyDialog.show();
                }
            } catch (Exception e) {
                Logger.td("", " mBusyDialog.show() error");
            }
        } else if (mBusyDialog != null && mBusyDialog.isShowing()) {
            try {
                // Dismiss is skipped while the activity is finishing, and the reference is then
                // kept so onDestroy can dismiss it.
                if (!baseActivity.isFinishing()) {
                    mBusyDialog.dismiss();
                    mBusyDialog = null;
                }
            } catch (Exception e) {
                Logger.td("", " mBusyDialog.dismiss() error");
            }
        }
    }
}
