/*
 * Shows modal dialogs built from one shared layout, with either a single button or a
 * negative/positive pair. Each method inflates the layout, fills only the texts whose resource id
 * is non-zero, and wires buttons that dismiss before calling an optional listener. It also records
 * the activity's system UI visibility flags so they are written back when the dialog is dismissed.
 * Dialogs are not cancelable and no reference is returned, so closing them is left to the buttons.
 */
package com.dortefen.android.wrtckit.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortefen.android.wrtckit.R;

public class ShowDialogUtil {

    public static void showSingleButtonDialog(final Activity activity, int title, int msg, int btnStr, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.wrtc_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.wrtc_dialog_layout, null);

        TextView message = view.findViewById(R.id.tv_dialog_message);
        TextView button = (TextView) view.findViewById(R.id.tv_neu_btn);
        TextView titleView = view.findViewById(R.id.tv_title);

        // A resource id of 0 keeps whatever text the layout already has.
        if (title != 0) {
            titleView.setText(title);
        }
        if (msg != 0) {
            message.setText(msg);
        }
        if (btnStr != 0) {
            button.setText(btnStr);
        }
        // The layout's single button is made visible here; the two-button variant reveals the
        // ll_two_btns container instead.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A null listener is allowed; the button then only dismisses the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        // The flags are read before show(), so the saved value is the activity's state before the
        // dialog appears, and onDismiss reapplies exactly that value.
        final int vi = activity.getWindow().getDecorView().getSystemUiVisibility();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.getWindow().getDecorView().setSystemUiVisibility(vi);
            }
        });

        dialog.setContentView(view);
        // The back key and outside touches do not close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * negitiveListener is bound to tv_neg_btn (text btnStr0) and positiveListener to tv_pos_btn
     * (text btnStr1); either may be null.
     */
    public static void showDoubleButtonDialog(final Activity activity, int title, int message, int btnStr0, int btnStr1, final View.OnClickListener negitiveListener, final View.OnClickListener positiveListener) {
        final Dialog dialog = new Dialog(activity, R.style.wrtc_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.wrtc_dialog_layout, null);
        view.findViewById(R.id.ll_two_btns).setVisibility(View.VISIBLE);

        TextView button0 = (TextView) view.findViewById(R.id.tv_neg_btn);
        TextView button1 = (TextView) view.findViewById(R.id.tv_pos_btn);

        if (message != 0) {
            ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
        }
        if (title != 0) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        }
        if (btnStr0 != 0) {
            button0.setText(btnStr0);
        }
        if (btnStr1 != 0) {
            button1.setText(btnStr1);
        }

        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (negitiveListener != null) {
                    negitiveListener.onClick(v);
                }
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });

        final int vi = activity.getWindow().getDecorView().getSystemUiVisibility();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.getWindow().getDecorView().setSystemUiVisibility(vi);
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }
}
