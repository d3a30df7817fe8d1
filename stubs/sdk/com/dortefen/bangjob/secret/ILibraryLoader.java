/* Stand-in for the business security SDK's library loader hook (native SDK, not to be had): the app loads the SDK's .so through it. */
package com.dortefen.bangjob.secret;

import android.content.Context;

public interface ILibraryLoader {
    void onLoadLibrary(Context context, String soName, ILibraryLoaderCallback callback);
}
