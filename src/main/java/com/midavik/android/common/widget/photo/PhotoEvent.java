/*
 * Carries one activity result through the event bus. It keeps the result fields only when the
 * result code is RESULT_OK, and it records which context the result came from.
 */
package com.midavik.android.common.widget.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PhotoEvent {

    public boolean success;

    public String imageId;

    public Uri uri;

    public String photoPath;

    public int requestCode;

    private String target;

    /**
     * On any other result code every field keeps its default value, so success stays false and
     * isTarget rejects the event.
     */
    public PhotoEvent(int requestCode, int resultCode, Intent intent, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            this.requestCode = requestCode;
            this.success = true;
            this.target = context.toString();
            if (intent != null) {
                uri = intent.getData();
                String id = intent.getStringExtra(PhotoTaker.IMAGE_ID);
                if (!TextUtils.isEmpty(id))
                    this.imageId = id;
                if (uri != null)
                    photoPath = uri.getPath();
            }
        }
    }

    public boolean isTarget(Context context) {
        return context.toString().equals(target) && success;
    }
}
