/*
 * Builds gmacs-styled dialogs through a nested Builder. The constructor fixes the context and the
 * type, an initDialog overload and setListTexts store the content, and create assembles a new
 * dialog on each call. Type 1 shows listTexts in a ListView with the item listener; every other
 * type shows the message text and one button. The Builder keeps the last created dialog so dismiss
 * can close it.
 */
package com.android.gmacs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gmacs.R;

/**
 * gmacs 的对话框：type 1 为选项列表，type 2 为一段文字和一个按钮。
 */
public class GmacsDialog extends Dialog {

    GmacsDialog(Context context) {
        super(context, R.style.gmacs_dialog);
    }

    public static class Builder {
        private final Context context;
        private final int type;
        /**
         * Last dialog made by create; null until create runs.
         */
        private GmacsDialog dialog;
        private AdapterView.OnItemClickListener itemClickListener;
        /**
         * Empty by default, so a type 1 dialog built without setListTexts shows an empty list.
         */
        private String[] listTexts = new String[0];
        private CharSequence message;
        private CharSequence buttonText;
        private View.OnClickListener buttonListener;

        public Builder(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        /**
         * Item listener for the list dialog; ignored unless type is 1.
         */
        public Builder initDialog(AdapterView.OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        /**
         * Content for the message dialog; ignored when type is 1.
         */
        public Builder initDialog(CharSequence message, CharSequence buttonText, View.OnClickListener listener) {
            this.message = message;
            this.buttonText = buttonText;
            this.buttonListener = listener;
            return this;
        }

        public Builder setListTexts(String[] texts) {
            this.listTexts = texts;
            return this;
        }

        public GmacsDialog create() {
            dialog = new GmacsDialog(context);
            // Only 1 selects the list. Any other value, such as 2 or 0, builds the message layout.
            if (type == 1) {
                ListView listView = new ListView(context);
                listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, listTexts));
                listView.setOnItemClickListener(itemClickListener);
                dialog.setContentView(listView);
            } else {
                dialog.setContentView(R.layout.gmacs_dialog_message);
                ((TextView) dialog.findViewById(R.id.gmacs_dialog_text)).setText(message);
                Button button = dialog.findViewById(R.id.gmacs_dialog_button);
                button.setText(buttonText);
                button.setOnClickListener(buttonListener);
            }
            return dialog;
        }

        public void dismiss() {
            // Does nothing before create. After several create calls it closes only the latest
            // dialog.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
