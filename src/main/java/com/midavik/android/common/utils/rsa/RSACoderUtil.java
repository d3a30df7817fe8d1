/*
 * RSA helpers. encrypt uses a Base64 public key supplied by the caller and encrypts the input in
 * blocks. verify always checks a SHA1withRSA signature against the embedded key.
 */
package com.midavik.android.common.utils.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密和验签（RSA/ECB/PKCS1Padding，SHA1withRSA，密钥和结果为 Base64）
 */
public class RSACoderUtil {

    /** 服务端验签公钥 */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYW/vTE5aEksqrPjVC0xoSulxMUUCBDtMQEYZTckvtmtj+Uqfk5xZYUAzy+TLvaa5c4eQFqE/QZIR9eN2NwJnXnY6D7YNSAc6UDUwsNIF1im+BqEMYo5iZf/w79EoTI/F4xsY/diUNcjBUFXWFkSTZH6rM6tuKBAQE07ErmWYuuQIDAQAB";

    /** 1024位密钥每段最多加密117字节 */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    private static PublicKey publicKey(String key) throws Exception {
        // The key string is Base64 of an X.509 SubjectPublicKeyInfo structure.
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    public static String encrypt(String data, String charset, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey(publicKey));
        byte[] input = data.getBytes(charset);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PKCS#1 v1.5 padding takes 11 bytes, so for a 1024-bit key each 128-byte block carries at
        // most 117 data bytes. A 300-byte input is encrypted as blocks of 117, 117 and 66 bytes,
        // giving 384 bytes before Base64.
        for (int offset = 0; offset < input.length; offset += MAX_ENCRYPT_BLOCK) {
            out.write(cipher.doFinal(input, offset, Math.min(MAX_ENCRYPT_BLOCK, input.length - offset)));
        }
        // NO_WRAP keeps the Base64 result on one line, with no newline characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean verify(String data, String sign) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(publicKey(PUBLIC_KEY));
        // The data is signed over its UTF-8 bytes, and the signature is Base64-decoded. Malformed
        // Base64 or key errors throw to the caller.
        signature.update(data.getBytes("UTF-8"));
        return signature.verify(Base64.decode(sign, Base64.DEFAULT));
    }
}
