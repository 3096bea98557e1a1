/*
 * Big-endian int-to-bytes helper. For example, 0x01020304 gives the bytes 1, 2, 3, 4, and -1 gives
 * four bytes that are all -1.
 */
package com.autonavi.cvc.lib.task;

public class ByteUtils {

	/** 整数转 4 字节（高位在前） */
	public static byte[] toBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
