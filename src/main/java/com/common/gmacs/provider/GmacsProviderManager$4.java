/*
 * Runnable that runs the private update through callUpdate with its stored uri, values and
 * selection fields, ignoring the returned row count.
 */
package com.common.gmacs.provider;

import android.content.ContentValues;
import android.net.Uri;

class GmacsProviderManager$4 implements Runnable {
    Uri uri;
    ContentValues values;
    String selection;
    String[] selectionArgs;
    GmacsProviderManager manager;

    @Override
    public void run() {
        GmacsProviderManager.callUpdate(manager, uri, values, selection, selectionArgs);
    }
}
