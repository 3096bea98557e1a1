/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.autonavi.cvc.lib.task;

import java.security.MessageDigest;

/**
 * MD5 摘要，结果为小写十六进制
 */
public class Md5Digest {

	public static String digest(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// The mask gives 0 to 255 and %02x pads to two digits, so byte 0x0a prints as "0a"
				// and not as "a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
