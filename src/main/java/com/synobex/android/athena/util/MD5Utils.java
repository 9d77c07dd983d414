/*
 * Hashes the UTF-8 text with MD5 into 32 lowercase hex digits and keeps the middle 16.
 */
package com.synobex.android.athena.util;

import java.security.MessageDigest;

/**
 * MD5工具类
 *
 */
public class MD5Utils {

	private MD5Utils() {
	}

	/**
	 * 16位小写MD5：32位小写MD5的第9到24位
	 */
	public static String to16Lower(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff makes the byte unsigned so -1 prints "ff"; %02x pads to two digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.substring(8, 24);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
