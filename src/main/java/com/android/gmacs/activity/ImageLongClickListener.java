/*
 * Opens a one-entry dialog with the save-picture text when an image is long-pressed.
 * SaveImageItemClickListener handles the entry, and it gets the builder so it can dismiss the
 * dialog.
 */
package com.android.gmacs.activity;

import android.view.View;

import com.android.gmacs.R;
import com.android.gmacs.view.GmacsDialog;

class ImageLongClickListener implements View.OnLongClickListener {

    final GmacsImageActivity activity;

    ImageLongClickListener(GmacsImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        GmacsDialog.Builder builder = new GmacsDialog.Builder(activity, 1);
        GmacsDialog gmacsDialog = builder.initDialog(new SaveImageItemClickListener(this, builder))
                .setListTexts(new String[]{activity.getString(R.string.save_picture)}).create();
        gmacsDialog.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
