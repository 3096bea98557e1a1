/*
 * File name helpers that accept a URL, a plain name or a raw Content-Disposition header value.
 */
package com.autonavi.cvc.lib.task;

/**
 * 文件名辅助：参数可以是 URL、文件名，或 Content-Disposition 头的原文
 */
public class FileNameUtil {

	/** 扩展名；头里的 filename="a.apk"; 去掉引号与分号 */
	public static String getExtension(String name) {
		// For example, attachment; filename="a.apk"; is cut to "a.apk" before PathUtils sees it. A
		// name without "filename=" is only stripped of quotes and semicolons.
		int at = name.indexOf("filename=");
		if (at >= 0) {
			name = name.substring(at + "filename=".length());
		}
		name = name.replace("\"", "").replace(";", "").trim();
		return PathUtils.getExtension(name, "");
	}

	/** 去掉最后一个 '.' 及其后的扩展名 */
	public static String removeExtension(String name) {
		// For example, "archive.tar.gz" becomes "archive.tar", and a name with no dot is returned
		// unchanged. A dot in a directory part also counts, so "dir.v1/file" becomes "dir".
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}
}
