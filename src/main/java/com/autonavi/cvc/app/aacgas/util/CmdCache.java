/*
 * Reads a command's cache file and chooses between a blocking request and a background refresh.
 * fetchWithCache returns cached data when the file can be read and starts an async refresh if it
 * has expired; with no cache it runs the command synchronously and writes usable data with a
 * 30-day period (30*24*60*60 = 2,592,000 s). refreshDefaultCache returns nothing and only starts
 * an async refresh: with a one-week period when there is no cache, or the cache's own period when
 * it has expired. readCache creates its own command just to locate and parse the file.
 */
package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.StoragePaths;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd._Cache;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;

import java.io.File;

// / <summary>
// / 命令缓存：读取命令的缓存文件，按需同步请求或异步刷新缓存
// / </summary>
public final class CmdCache {

	public static CmdSource defaultSource = new ViolationCmdSource();

	// / <summary>
	// / 获取命令缓存数据，如无缓存则同步请求并写入缓存。
	// / 如果缓存已过期则返回缓存数据，并异步刷新缓存
	// / </summary>
	public static TRet_Abstract_Base fetchWithCache(CmdSource source) {
		_Cache cache = readCache(source);
		TRet_Abstract_Base data = null;
		cmd_Abstract_Base cmd = source.createCommand();

		if (cache == null) {
			_CmdRet ret = cmd.exec(AppGlobals.server);
			if (ret.IsDataUseable()) {
				data = (TRet_Abstract_Base) ret.data;
				// 命令获取数据后刷新缓存
                File file = cmd.getCacheFile(AppGlobals.server, true, StoragePaths.getCacheDir());
                cmd.toCacheFile(file, data, 30 * 24 * 60 * 60);
			}
		}
		if(cache != null){
			if (cache.isExpired()) {
				// run it asynchronously
				cmd.asyncRefreshCache(AppGlobals.server, cache.expire_seconds,
						true, StoragePaths.getCacheDir());
			}
			data = (TRet_Abstract_Base) cache.data;
		}
		// Null when there was no cache and the synchronous request gave no usable data.
		return data;
	}
	
	private static _Cache readCache(CmdSource source) {
		// 从文件读取缓存
		_Cache cache = null;
		cmd_Abstract_Base cmd = source.createCommand();
		if (cmd != null) {
			File file = cmd.getCacheFile(AppGlobals.server, true,
					StoragePaths.getCacheDir());
			if (file != null && file.exists()) {
				cache = cmd.fromCacheFile(file);
			}
		}
		return cache;
	}

	// / <summary>
	// / 缓存不存在或已过期时异步刷新缓存
	// / </summary>
	public static void refreshDefaultCache() {
		CmdSource source = new RefreshCmdSource();
		_Cache cache = readCache(source);
		cmd_Abstract_Base cmd = source.createCommand();
		
		// 24 * 7 * 3600 = 604,800 seconds.
		final int ONE_WEEK_IN_SEC = 24 * 7 * 3600;
		if (cache == null) {
			cmd.asyncRefreshCache(AppGlobals.server, ONE_WEEK_IN_SEC, true,
					StoragePaths.getCacheDir());
		} else if (cache.isExpired()) {
			// run it asynchronously
			cmd.asyncRefreshCache(AppGlobals.server, cache.expire_seconds,
					true, StoragePaths.getCacheDir());
		}
	}
}
