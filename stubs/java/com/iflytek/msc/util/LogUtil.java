package com.iflytek.msc.util;

import android.util.Log;

/**
 * Stand-in for the vendor speech SDK's logger, which can't be had: the Android log.
 */
public class LogUtil {
	public static void log(String message) {
		Log.d("MSC", message);
	}
}
