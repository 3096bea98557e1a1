/*
 * Big-endian split: 0x01020304 gives {1, 2, 3, 4}, and -1 gives four bytes of -1.
 */
package com.autonavi.minimap.util;

public final class ByteUtils {
	/**
	 * The four bytes of value, most significant first.
	 */
	public static byte[] intToBytes(int value) {
		return new byte[] { (byte)(value >> 24), (byte)(value >> 16), (byte)(value >> 8), (byte)value };
	}
}
