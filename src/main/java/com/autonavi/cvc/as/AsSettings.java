/*
 * Process-wide static settings with no instance state. init derives the request language from the
 * device locale, and setLanguage can override it at any time.
 */
package com.autonavi.cvc.as;

import android.content.Context;

import java.util.Locale;

/**
 * 全局设置：请求的语言与缓存文件的存储方式
 */
public class AsSettings {

	/** 请求参数 language，如 "zh_cn" */
	public static String defaultLanguage = null;

	/** 缓存文件的存储方式（见 JsonHelper2.write）：0 为 Java 序列化 */
	public static int cacheMode = 0;

	/** 语言取自系统设置 */
	public static void init(Context context) {
		// For example, a zh_CN locale becomes "zh_cn". A locale without a country gives "en_".
		// Lowercasing with Locale.US avoids locale-specific case rules such as the Turkish dotted
		// i.
		Locale locale = context.getResources().getConfiguration().locale;
		setLanguage((locale.getLanguage() + "_" + locale.getCountry()).toLowerCase(Locale.US));
	}

	public static void setLanguage(String language) {
		defaultLanguage = language;
	}
}
