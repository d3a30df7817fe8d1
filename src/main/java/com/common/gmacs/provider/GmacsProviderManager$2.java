/*
 * Runnable that passes its stored uri and values to insert when run, discarding the result.
 */
package com.common.gmacs.provider;

import android.content.ContentValues;
import android.net.Uri;

class GmacsProviderManager$2 implements Runnable {
    Uri uri;
    ContentValues values;
    GmacsProviderManager manager;

    @Override
    public void run() {
        manager.insert(uri, values);
    }
}
