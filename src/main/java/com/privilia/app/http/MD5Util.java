package com.privilia.app.http;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 * MD5 of the UTF-8 bytes as 32 lower-case hex digits (the request's wSign and the password
	 * hash).
	 */
	public static String encodeByMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking gives a value from 0 to 255, so each byte prints as exactly two digits,
				// for example 10 as "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this path is not expected to run.
			throw new RuntimeException(e);
		}
	}
}
