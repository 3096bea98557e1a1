package com.iflytek.msc.util;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the vendor speech SDK's path helper, which can't be had: the app's files folder,
 * with a trailing separator.
 */
public class PathUtil {
	public static String getDataDir(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator;
	}
}
