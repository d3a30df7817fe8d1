package com.dortefen.client_core.utils.encrypt;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 128-bit key taken from the MD5 of a password.
 */
public class AESUtils {

    private SecretKeySpec key;

    public void encryptKey(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((password == null ? "" : password).getBytes("UTF-8"));
        key = new SecretKeySpec(digest, "AES");
    }

    public byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
