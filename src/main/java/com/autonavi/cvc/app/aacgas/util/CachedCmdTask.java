/*
 * Wraps a server command as a ResultHandler whose cached result can stand in for running it.
 * accept builds the command and its cache file; when the file exists and can be read, it puts a
 * cache-backed _CmdRet into the holder and starts an async refresh if the cache has expired.
 * Otherwise getPayload executes the command, and dispatch writes usable data to the cache file
 * before calling onData, or passes the error code to onError. getPayload and dispatch use the
 * command and cacheFile that accept sets, so they depend on accept having run first.
 */
package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.StoragePaths;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd._Cache;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;

import java.io.File;

// / <summary>
// / 支持缓存的命令任务抽象(返回数据会自动写入缓存；已有缓存时直接以缓存作为结果，缓存过期则异步刷新)
// / </summary>
public abstract class CachedCmdTask implements ResultHandler {

	/** 任务命令 */
	cmd_Abstract_Base command = null;

	/** 命令缓存文件 */
	File cacheFile = null;

	/** 创建任务的命令 */
	public abstract cmd_Abstract_Base createCommand();

	/** 获取缓存周期(秒) */
	public abstract int getExpireSeconds();

	@Override
	public final boolean isReady() {
		return true;
	}

	@Override
	public final Object getPayload() {
		return command.exec(AppGlobals.server);
	}

	@Override
	public final void dispatch(Object ret) {
		// 返回数据
		_CmdRet cmdRet = (_CmdRet) ret;
		TRet_Abstract_Base data = (TRet_Abstract_Base) cmdRet.data;
		if (cmdRet.IsDataUseable()) {
			// 保存缓存
			command.toCacheFile(cacheFile, data, getExpireSeconds());
			onData(data);
		} else {
			onError(cmdRet.getErrorCode());
		}
	}

	/**
	 * @param reasonCode
	 *            : 命令返回的错误码
	 */
	public abstract void onError(int reasonCode);

	/**
	 * @param data
	 *            : 命令返回的数据
	 */
	public abstract void onData(TRet_Abstract_Base data);

	@Override
	public boolean accept(ResultHolder order) {
		command = createCommand();
		cacheFile = command.getCacheFile(AppGlobals.server, true,
				StoragePaths.getCacheDir());
		if (cacheFile != null && cacheFile.exists()) {
			// 读取缓存
			_Cache cache = command.fromCacheFile(cacheFile);
			if (cache != null) {
				_CmdRet ret = new _CmdRet();
				ret.data = (TRet_Abstract_Base) cache.data;
				// 结果来自缓存
				ret.cmdErr = 1;
				order.value = ret;
				// The expired data is still the result of this call; the refresh reuses this
				// task's own expire period.
				if (cache.isExpired()) {
					// run it asynchronously
					command.asyncRefreshCache(AppGlobals.server,
							getExpireSeconds(), true, StoragePaths.getCacheDir());
				}
				return true;
			}
		}
		// With no cache file, or one that could not be read, the holder is left untouched.
		return false;
	}

}
