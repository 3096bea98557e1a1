/*
 * Treats only code 1 as success; every other code is a failure.
 */
package com.autonavi.cvc.lib.tservice;

/**
 * 错误码：1 为成功，其余为服务器返回的错误码或本地错误码（10001 起）
 */
public class TErrCode {

	public static boolean IsFail(int code) {
		return code != 1;
	}
}
