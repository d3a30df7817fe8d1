/*
 * Stand-in for the business security SDK (its work is in a native library that can't be had). No library is
 * loaded: encryption and signing give no result, so requests go out unencrypted and unsigned; decryption
 * fails, so responses are read as received; the IM key is empty.
 */
package com.dortefen.bangjob.secret;

import android.content.Context;

public class ZCMBusinessMgr {

    public interface MessageCallback {
        void message(int level, String msg);
    }

    public static void init(Context context, ILibraryLoader loader) {
    }

    public ZCMBusinessMgr(Context context) {
    }

    public ZCMBusinessMgr(Context context, MessageCallback callback) {
    }

    /** Encrypts a request body: {body, index, key}. */
    public String[] unz5pzfix1jfy3hqyuyvqq(String uuid, String body) {
        return null;
    }

    /** Signs a request. */
    public String zdo4i1uyyhqsmvpopdtoaa(String[] values) {
        return null;
    }

    /** Decrypts a response. */
    public byte[] nuvbtdxcz2tnbyzxugrfxg(String uuid, byte[] data) throws Exception {
        throw new IllegalStateException("no native library");
    }

    /** Drops the keys of a request. */
    public void oddzrmv1ws1arjfctsy9dq(String uuid) {
    }

    public String fetchInfo() {
        return "";
    }
}
