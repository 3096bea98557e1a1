/*
 * Recursively deletes the contents of a directory and keeps the directory itself.
 */
package com.autonavi.cvc.lib.task;

import java.io.File;

public class FileHelper {

	/**
	 * 清空目录中的所有文件（含子目录），目录本身保留
	 *
	 * @return 1 目录存在并已清空；0 目录不存在
	 */
	public static int check(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null for a missing path or a plain file, so both report 0.
		if (files == null) {
			return 0;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// A subdirectory is emptied first, because File.delete fails on a directory that
				// still has entries.
				check(f);
			}
			f.delete();
		}
		// The results of delete are not checked, so 1 only means the listing succeeded.
		return 1;
	}
}
