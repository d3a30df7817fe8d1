package com.dortefen.xxzl.wb;

import android.util.Log;

import com.dortefen.xxzl.utdid.UUID;

public class WBKey {

    static {
        UUID.getInstance(null);
        System.loadLibrary("whitebox");
    }

    //define a member variable for later jni use.
    //do not change name
    private long mObject;

    /**
     * native_setup runs on construction. The native side reaches this object through mObject, so
     * that field name must stay.
     */
    public WBKey(){
        Log.d("Test", "jni native_setup");
        native_setup(this);
    }

    /**
     * Native resources are freed here. Nothing in this class calls it automatically, so call it
     * once the key is no longer used.
     */
    public void release(){
        Log.d("WBKey", "jni close " + mObject);
        native_finalize(this);
        Log.d("WBKey", "jni close end " + mObject);
    }

    //provide a key id generating function
    public native String getId();

    //jni method interfaces.
    private static native void native_setup(WBKey myJni_this);
    private static native void native_finalize(WBKey myJni_this);
}
