/*
 * Startup task that starts ZCMBusinessMgr with a native-library loader backed by ReLinker. When
 * the manager asks for a library by name, ReLinker loads it, and on success the manager's callback
 * is told. create returns true without waiting for any load.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.dortefen.bangjob.secret.ILibraryLoader;
import com.dortefen.bangjob.secret.ILibraryLoaderCallback;
import com.dortefen.bangjob.secret.ZCMBusinessMgr;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class ZCMBusinessMgrTask extends BaseInitTask {

    @Override
    public Boolean create(Context context) {

        ZCMBusinessMgr.init(context, new ILibraryLoader() {
            @Override
            public void onLoadLibrary(Context context, String soName, final ILibraryLoaderCallback callback) {
                try {
                    ReLinker.loadLibrary(context, soName, new ReLinker.LoadListener() {

                        // A failed load is neither logged nor passed to the callback, so
                        // callback.success is the only signal the manager gets, and a failure
                        // leaves the callback uncalled.
                        @Override
                        public void failure(Throwable t) {
                        }

                        @Override
                        public void success() {
                            callback.success();
                        }

                    });
                } catch (Exception e) {
                }
            }
        });
        return true;
    }
}
