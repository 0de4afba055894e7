package com.privilia.app.cxutils;

import android.util.Base64;

import com.privilia.app.dao.Constant;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (desede/CBC/PKCS5Padding) with Constant.secretKey, Base64 without line breaks: the
 * encoding of the request's wParam and of the stored login.
 */
public class Des3 {
	// 向量
	private final static String iv = "01234567";
	private final static String encoding = "utf-8";

	/**
	 * A new Cipher is made on each call, since a Cipher keeps state between uses.
	 */
	private static Cipher cipher(int mode) throws Exception {
		// DESede needs 24 key bytes: secretKey's UTF-8 bytes are repeated (or cut) to 24.
		byte[] secret = Constant.secretKey.getBytes(encoding);
		// Example: a 16-byte secret fills bytes 0-15, then its bytes 0-7 again; a 30-byte secret
		// is cut to its first 24.
		byte[] key = new byte[24];
		for (int i = 0; i < key.length; i++) {
			key[i] = secret[i % secret.length];
		}
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "desede"), new IvParameterSpec(iv.getBytes(encoding)));
		return cipher;
	}

	public static String encode(String plainText) throws Exception {
		// NO_WRAP keeps the text on one line; decode must use the same flag.
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(encoding)), Base64.NO_WRAP);
	}

	public static String decode(String encryptText) throws Exception {
		// A wrong key, bad padding or invalid Base64 throws to the caller.
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.NO_WRAP)), encoding);
	}
}
