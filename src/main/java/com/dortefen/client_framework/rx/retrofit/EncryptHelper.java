/*
 * Wraps javax.crypto AES in two styles. Instances hold an encrypt and a decrypt Cipher built from
 * a string key padded or cut to 16 bytes, so encryptKey or decryptKey must run before encrypt or
 * decrypt. The static methods instead take a SecretKey from loadKeyAES, use AES/ECB/PKCS5Padding
 * explicitly and return Base64 text; genKeyAES and generateEncryptKey make random printable keys
 * suited to loadKeyAES.
 */
package com.dortefen.client_framework.rx.retrofit;

import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加密工具类，使用 AES 算法。
 */
public class EncryptHelper {

    public static final String AES = "AES";

    public static final String AES_ALGORITHM = "AES/ECB/PKCS5Padding";

    public static final String PUBLIC_KEY = "HEADER_KEY_PLACEHOLDER";

    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    /**
     * 设置加密密钥。
     *
     * @param key 密钥，仅取前 16 个字节，不足时补 0。
     */
    public void encryptKey(String key) throws Exception {
        Key secretKey = getKey(key.getBytes());
        // Only the algorithm name is given, so mode and padding are the provider's defaults.
        encryptCipher = Cipher.getInstance(AES);
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
    }

    /**
     * 设置解密密钥。
     *
     * @param key 密钥，仅取前 16 个字节，不足时补 0。
     */
    public void decryptKey(String key) throws Exception {
        Key secretKey = getKey(key.getBytes());
        decryptCipher = Cipher.getInstance(AES);
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
    }

    private Key getKey(byte[] arrBTmp) throws Exception {
        // 创建一个空的16位字节数组（默认值为0）
        byte[] arrB = new byte[16];

        // 将原始字节数组转换为16位
        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            arrB[i] = arrBTmp[i];
        }

        // 生成密钥
        return new SecretKeySpec(arrB, AES);
    }

    /**
     * 加密。
     */
    public byte[] encrypt(byte[] bytes) throws Exception {
        return encryptCipher.doFinal(bytes);
    }

    /**
     * 解密。
     */
    public byte[] decrypt(byte[] bytes) throws Exception {
        return decryptCipher.doFinal(bytes);
    }

    /**
     * 生成AES加密密钥
     *
     * @return String 由可打印 ASCII 字符组成的密钥
     */
    public static String genKeyAES() throws Exception {
        byte keygenKeyValue[] = EncryptHelper.generateEncryptKey();
        return new String(keygenKeyValue,"utf-8");

    }

    /**
     * 加载密钥
     *
     * @param keyStr 密钥字符串，直接使用其字节
     */
    public static SecretKey loadKeyAES(String keyStr) throws Exception {
        byte[] base64key=keyStr.getBytes();
        // No resizing here: cipher init accepts only keys of 16, 24 or 32 bytes, so the string's
        // byte length must be one of those.
        SecretKey key =new SecretKeySpec(base64key,AES);
        return key;
    }

    /**
     * 加密
     *
     * @return String 返回 Base64 的编码后的密文
     */
    public static String encryptAES(byte[] data,SecretKey key) throws Exception {
        Cipher cipher=Cipher.getInstance(AES_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] bteSource=cipher.doFinal(data);
        String result=new String(Base64.encode(bteSource,Base64.DEFAULT),"utf-8");
        return result;
    }

    /**
     * 解密
     *
     * @return String 返回解密并使用 Base64 编码后的文本
     */
    public static String decryptAES(byte[] bytes,SecretKey key) throws Exception {
        Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] result= cipher.doFinal(bytes);
        String resultstr=new String(Base64.encode(result,Base64.DEFAULT),"utf-8");
        return   resultstr;
    }

    /**
     * 获得 16 字节的密钥，每个字节取值为 ASCII 33 到 125 的字符。
     *
     * @return 字节数组
     */
    public static byte[] generateEncryptKey() {
        byte[] arr = new byte[16];

        SecureRandom random = new SecureRandom();
        for (int i = 0; i < arr.length; i++) {
            // nextInt(126 - 33) returns 0 to 92, and adding 33 gives single-byte ASCII, so
            // genKeyAES yields a 16-character string whose bytes loadKeyAES turns back into a
            // 16-byte key.
            byte b = (byte) (33 + random.nextInt(126 - 33));
            arr[i] = b;
        }
        return arr;
    }
}
