/*
 * Wraps the JCA RSA operations for an Android app. The byte-array sign, verify, encrypt and
 * decrypt methods each decode a Base64 key string and rebuild an X.509 public or PKCS#8 private
 * key through a KeyFactory. Each then runs one Cipher (RSA/ECB/PKCS1Padding) or Signature
 * (MD5withRSA) operation. initKey builds a 2048-bit pair in a map, and getPublicKey and
 * getPrivateKey read that map back by the PUBLIC_KEY and PRIVATE_KEY names, so they expect a map
 * shaped like initKey's. encodeByPublicKey takes a hex key instead, encrypts through encodePub in
 * pieces of at most max bytes, and returns hex text joined by split.
 */
package com.midavik.android.common.utils;

import android.util.Base64;
import android.util.Log;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA公钥/私钥/签名工具包
 */
public class RSAUtilLz {


	/**
	 * 加密算法RSA
	 */
	public static final String KEY_ALGORITHM = "RSA";

	/**
	 * 签名算法
	 */
	public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

	/**
	 * 加密填充方式
	 */
	private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";


	//分段间的分隔符
	public static final String split = " ";
	// RSA最大加密明文大小
	public static final int max = 117;

	/**
	 * Map key under which initKey stores the public key object and getPublicKey looks it up.
	 */
	private static final String PUBLIC_KEY = "RSAPublicKey";

	/**
	 * Map key under which initKey stores the private key object and getPrivateKey looks it up.
	 */
	private static final String PRIVATE_KEY = "RSAPrivateKey";

	//这个公钥是加密使用的，不是在RSA生成器那一步生成的。。不要用那个
    public final static String PUBLIC_ENCRY_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYW/vTE5aEksqrPjVC0xoSulxMUUCBDtMQEYZTckvtmtj+Uqfk5xZYUAzy+TLvaa5c4eQFqE/QZIR9eN2NwJnXnY6D7YNSAc6UDUwsNIF1im+BqEMYo5iZf/w79EoTI/F4xsY/diUNcjBUFXWFkSTZH6rM6tuKBAQE07ErmWYuuQIDAQAB";

	/**
	 * BASE64解码
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static byte[] decryptBASE64(String key) throws Exception {
		// DEFAULT accepts line breaks in the input, so wrapped keys still decode; malformed Base64
		// makes Base64.decode throw IllegalArgumentException.
		return Base64.decode(key,Base64.DEFAULT);
	}

	/**
	 * BASE64编码
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static String encryptBASE64(byte[] key) throws Exception {
		// DEFAULT wraps output every 76 characters and adds a trailing newline, so strings from
		// sign, getPublicKey and getPrivateKey contain line breaks that decryptBASE64 reads back
		// without trouble.
		return Base64.encodeToString(key,Base64.DEFAULT);
	}

	/**
	 * 产生签名
	 * @param data 需要签名的数据
	 * @param privateKey 私钥
	 * @return
	 * @throws Exception
	 */
	public static String sign(byte[] data, String privateKey) throws Exception {
		// 解密
		byte[] keyBytes = decryptBASE64(privateKey);
		// 构造密钥
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		// The key string must hold a Base64 PKCS#8 private key; any other content makes
		// generatePrivate throw InvalidKeySpecException to the caller.
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
		// 签名
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initSign(priKey);
		signature.update(data);
		// The raw signature is as long as the key modulus (256 bytes for a key from initKey) and
		// is returned Base64-encoded, the form verify takes in its sign argument.
		return encryptBASE64(signature.sign());
	}

	/**
	 * 校验数据签名
	 * @param data 需要校验的数据
	 * @param publicKey 公钥
	 * @param sign  已有的签名串
	 * @return
	 * @throws Exception
	 */
	public static boolean verify(byte[] data, String publicKey, String sign)
			throws Exception {
		// 解密
		byte[] keyBytes = decryptBASE64(publicKey);
		// 构造密钥
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
		// 验证
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initVerify(pubKey);
		signature.update(data);
		// A well-formed signature that does not match the data gives false, while a sign string
		// that is not valid Base64 throws from decryptBASE64 instead.
		return signature.verify(decryptBASE64(sign));
	}

	/**
	 * 私钥解密
	 * @param data 已加密的数据
	 * @param privateKey 密钥
	 * @return 解密后的数据
	 * @throws Exception
	 */
	public static byte[] decryptByPrivateKey(byte[] data, String privateKey)
			throws Exception {
		// 解密
		byte[] keyBytes = decryptBASE64(privateKey);
		// 构造密钥
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key priKey = keyFactory.generatePrivate(pkcs8KeySpec);
		// 对数据解密
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, priKey);
		// With PKCS1 padding one doFinal handles a single block, so data must be exactly one
		// modulus-length ciphertext; wrong padding or the wrong key throws BadPaddingException.
		return cipher.doFinal(data);
	}

	/**
	 * 公钥解密
	 * @param data 已加密的数据
	 * @param publicKey 公钥
	 * @return 解密后的数据
	 * @throws Exception
	 */
	public static byte[] decryptByPublicKey(byte[] data, String publicKey)
			throws Exception {
		// 对密钥解密
		byte[] keyBytes = decryptBASE64(publicKey);
		// 构造密钥
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key publicK = keyFactory.generatePublic(x509KeySpec);
		// 对数据解密
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, publicK);
		// Decrypting with the public key reverses encryptByPrivateKey.
		return cipher.doFinal(data);
	}

	/**
	 * 公钥加密
	 * @param data 源数据
	 * @param publicKey 公钥
	 * @return
	 * @throws Exception
	 */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey)
			throws Exception {
		// 对公钥解密
		byte[] keyBytes = decryptBASE64(publicKey);
		// 构造密钥
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key publicK = keyFactory.generatePublic(x509KeySpec);
		// 对数据加密
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, publicK);
		// One doFinal limits data to the modulus length minus 11 padding bytes, for example 256 -
		// 11 = 245 bytes with a 2048-bit key; longer input throws instead of being split as
		// encodeByPublicKey does.
		return cipher.doFinal(data);
	}

	/**
	 * 用公钥加密。
	 * @param content 需要加密的字符串
	 * @param pubKey  公钥字符串
	 * @return  加密后的byte数组字符串表示
	 */
	public static String encodeByPublicKey(String content,String pubKey){
		Log.i("lz","encodeByPublicKey");
		// getBytes uses the platform default charset, UTF-8 on Android.
		byte[] contentByte = content.getBytes();
		// Here the public key arrives as hex text of the X.509 bytes, not as Base64 like in the
		// other methods.
		byte[] keyByte = parseHexStr2Byte(pubKey);
		String result;

		if (keyByte.length <= max) {
			Log.i("lz","没有超过");
			result = encodePub(contentByte, keyByte);
		} else {
			Log.i("lz","超过限制");

			StringBuffer sb = new StringBuffer();
			// Ceiling division: 250 content bytes give 250 / 117 = 2, plus 1 for the remainder 16,
			// so 3 pieces of 117, 117 and 16 bytes; 117 is 128 - 11, the PKCS1 limit for a
			// 1024-bit key.
			int count = contentByte.length / max + (contentByte.length % max > 0 ? 1:0);
			for(int i= 0;i < count;i++){
				byte[] doFinal;

				if(i == count - 1){//处理最后的一部分字节。
					int lastLength = contentByte.length - i * max;
					doFinal = new byte[lastLength];
					System.arraycopy(contentByte, i * max, doFinal, 0, lastLength);
				}else{//处理字节数组的中段部分字符。
					doFinal = new byte[max];
					System.arraycopy(contentByte, i * max, doFinal, 0, max);
				}

				String part = encodePub(doFinal, keyByte);
				// encodePub returns null on any failure, so one failed piece discards the whole
				// result rather than returning partial ciphertext.
				if (part == null) {
					return null;
				}
				sb.append(part);
				// The separator goes only between pieces, so three pieces come out as "A B C" and
				// each hex piece can be recovered by splitting on split.
				if(i != count - 1){
					sb.append(split);
				}
			}
			result = sb.toString();
		}


		return result ;

	}

	/**
	 * Catches every exception, prints it and returns null, so callers must check for null; on
	 * success the output is uppercase hex, two characters per ciphertext byte.
	 */
	private static String encodePub(byte[] contentByte,byte[] keyByte){
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyByte);
		String result = null;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			java.security.Key priKey = keyFactory.generatePublic(x509KeySpec);

			Cipher cp = Cipher.getInstance(CIPHER_ALGORITHM);
			cp.init(Cipher.ENCRYPT_MODE, priKey);
			byte[] doFinal = cp.doFinal(contentByte);

			result =  parseByte2HexStr(doFinal);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * Reads two hex digits per byte, high nibble first: "1F" gives 1*16 + 15 = 31. A lone trailing
	 * digit is ignored, a non-hex character throws NumberFormatException, and an empty string
	 * returns null.
	 */
	public static byte[] parseHexStr2Byte(String hexStr) {
		if (hexStr.length() < 1) {
			return null;
		}
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}
	/**
	 * The & 0xFF turns a signed byte such as -1 into 255, so toHexString yields "ff" and not
	 * "ffffffff"; single digits get a leading zero so every byte takes exactly two characters,
	 * which parseHexStr2Byte relies on.
	 */
	public static String parseByte2HexStr(byte[] buf) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex.toUpperCase());
		}
		return sb.toString();
	}


	/**
	 * 私钥加密
	 * @param data 源数据
	 * @param privateKey 私钥
	 * @return
	 * @throws Exception
	 */
	public static byte[] encryptByPrivateKey(byte[] data, String privateKey)
			throws Exception {
		// 对密钥解密
		byte[] keyBytes = decryptBASE64(privateKey);
		// 构造密钥
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key privateK = keyFactory.generatePrivate(pkcs8KeySpec);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, privateK);
		// Output from private-key encryption opens with decryptByPublicKey, and the same
		// single-block length limit applies.
		return cipher.doFinal(data);
	}

	/**
	 * 取得私钥
	 * @param keyMap
	 * @return
	 * @throws Exception
	 */
	public static String getPrivateKey(Map<String, Object> keyMap)
			throws Exception {
		Key key = (Key) keyMap.get(PRIVATE_KEY);
		// getEncoded gives the PKCS#8 bytes that sign and decryptByPrivateKey parse; a map without
		// this entry throws NullPointerException here.
		return encryptBASE64(key.getEncoded());
	}

	/**
	 * 取得公钥
	 * @param keyMap
	 * @return
	 * @throws Exception
	 */
	public static String getPublicKey(Map<String, Object> keyMap)
			throws Exception {
		Key key = (Key) keyMap.get(PUBLIC_KEY);
		// getEncoded gives the X.509 bytes that verify, decryptByPublicKey and encryptByPublicKey
		// parse after Base64 decoding.
		return encryptBASE64(key.getEncoded());
	}

	/**
	 * 初始化密钥
	 * @return
	 * @throws Exception
	 */
	public static Map<String, Object> initKey() throws Exception {
		KeyPairGenerator keyPairGen = KeyPairGenerator
				.getInstance(KEY_ALGORITHM);
		// Each call makes a fresh random pair and nothing is cached, so keys must be saved through
		// getPublicKey and getPrivateKey to be reused.
		keyPairGen.initialize(2048);
		KeyPair keyPair = keyPairGen.generateKeyPair();
		// 公钥
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		// 私钥
		RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
		// 将密钥存储在map中
		Map<String, Object> keyMap = new HashMap<String, Object>(2);
		keyMap.put(PUBLIC_KEY, publicKey);
		keyMap.put(PRIVATE_KEY, privateKey);
		return keyMap;
	}

}
