package com.iflytek.msc.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the vendor speech SDK's helpers, which can't be had: whole-file read and write, and
 * an int from a "key=value,..." parameter string.
 */
public class CommonUtil {
	/** The file's bytes, or null when it can't be read. */
	public static byte[] readFile(String path) {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	public static void writeFile(byte[] data, String path) {
		try {
			Files.write(new File(path).toPath(), data);
		} catch (IOException e) {
			LogUtil.log("writeFile " + path + ": " + e);
		}
	}

	/** The value after key (e.g. "timeout=") up to the next comma; def when absent or no number. */
	public static int getIntParam(String params, String key, int def) {
		int start = params == null ? -1 : params.indexOf(key);
		if (start < 0) {
			return def;
		}
		start += key.length();
		int end = params.indexOf(',', start);
		try {
			return Integer.parseInt(params.substring(start, end < 0 ? params.length() : end).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
