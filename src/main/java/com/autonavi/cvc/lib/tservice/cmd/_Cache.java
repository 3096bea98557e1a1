/*
 * Serialized cache entry. On read, Java skips this class's field initializers, so create_time
 * keeps the original write time.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import java.io.Serializable;

/**
 * 命令结果的缓存文件内容：数据、有效期（秒，-1 为永不过期）与写入时间
 */
public class _Cache implements Serializable {

	private static final long serialVersionUID = 1L;

	public Object data = null;
	public int expire_seconds = cmd_Abstract_Base.EXPIRE_NEVER;
	public long create_time = System.currentTimeMillis();

	public boolean isExpired() {
		// With expire_seconds 60, the entry expires once more than 60000 ms have passed. The 1000L
		// keeps the product a long.
		return expire_seconds != cmd_Abstract_Base.EXPIRE_NEVER
				&& System.currentTimeMillis() - create_time > expire_seconds * 1000L;
	}
}
