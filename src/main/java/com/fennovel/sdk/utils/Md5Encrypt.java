package com.fennovel.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as bytes, and bytes as hex.
 */
public final class Md5Encrypt {

	/**
	 * MD5 of the UTF-8 bytes of the text; an empty array if MD5 is not available.
	 */
	public static byte[] MD5digestStr(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			return new byte[0];
		}
	}

	/**
	 * Two lower-case hex digits per byte.
	 */
	public static String byte2hexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
