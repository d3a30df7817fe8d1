/*
 * Runnable that passes its stored uri, selection and arguments to delete when run, discarding the
 * count.
 */
package com.common.gmacs.provider;

import android.net.Uri;

class GmacsProviderManager$3 implements Runnable {
    Uri uri;
    String selection;
    String[] selectionArgs;
    GmacsProviderManager manager;

    @Override
    public void run() {
        manager.delete(uri, selection, selectionArgs);
    }
}
