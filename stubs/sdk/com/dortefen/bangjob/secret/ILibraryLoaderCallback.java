/* Stand-in for the business security SDK's load callback (native SDK, not to be had). */
package com.dortefen.bangjob.secret;

public interface ILibraryLoaderCallback {
    void success();

    void failure(Throwable t);
}
