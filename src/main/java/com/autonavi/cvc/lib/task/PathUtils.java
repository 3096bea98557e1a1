/*
 * Takes the last segment of a path or URL string and that segment's extension, and returns a
 * caller-chosen default when either is missing.
 */
package com.autonavi.cvc.lib.task;

/**
 * 路径与 URL 的文件名辅助
 */
public class PathUtils {

	/** 最后一个 '/' 之后的部分；没有时返回 def */
	public static String getName(String path, String def) {
		if (path == null) {
			return def;
		}
		// With no '/', lastIndexOf gives -1 and the whole string is kept. A trailing slash, as in
		// "a/b/", leaves "" and so returns def.
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.length() == 0 ? def : name;
	}

	/** 文件名的扩展名（不含查询串）；没有时返回 def */
	public static String getExtension(String url, String def) {
		String name = getName(url, "");
		int q = name.indexOf('?');
		if (q >= 0) {
			name = name.substring(0, q);
		}
		int dot = name.lastIndexOf('.');
		// For "/img/a.png?v=2" the query is cut to leave "a.png", so "png" is returned. "a." and
		// "a" both return def.
		return dot < 0 || dot == name.length() - 1 ? def : name.substring(dot + 1);
	}
}
