/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.android.developerbase.common.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public class MD5Util {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 字符串（UTF-8）的MD5值，32位小写十六进制
	 */
	public static String getMD5String(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// High nibble first; the mask drops the sign bits brought in by the shift, e.g.
				// byte -1 (0xff) gives f and then f.
				sb.append(HEX_DIGITS[(b >> 4) & 0x0f]);
				sb.append(HEX_DIGITS[b & 0x0f]);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions become unchecked ones, since MD5 and UTF-8 are required on
			// every Java platform.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
