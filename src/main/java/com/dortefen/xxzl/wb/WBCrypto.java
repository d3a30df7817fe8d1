/*
 * Exposes native encrypt and decrypt entry points for a given type, key and encoding. The static
 * block loads the whitebox library before either method can be called.
 */
package com.dortefen.xxzl.wb;

import com.dortefen.xxzl.utdid.UUID;

import javax.crypto.BadPaddingException;

public final class WBCrypto {
    static {
        UUID.getInstance(null);
        System.loadLibrary("whitebox");
    }

    public static native byte[] encrypt(int type, WBKey wbKey, byte[] data, String encoding) throws IllegalArgumentException;
    public static native byte[] decrypt(int type, WBKey wbKey, byte[] data, String encoding) throws IllegalArgumentException, BadPaddingException;
}
