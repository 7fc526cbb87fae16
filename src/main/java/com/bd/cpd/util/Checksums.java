/*
 * Hashes a string's UTF-8 bytes with MD5 and prints each byte as two lowercase hex digits, 32
 * characters in all.
 */
package com.bd.cpd.util;

import java.security.MessageDigest;

public class Checksums {

	/** 字符串的 MD5，小写十六进制 */
	public static String compute(String content) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
