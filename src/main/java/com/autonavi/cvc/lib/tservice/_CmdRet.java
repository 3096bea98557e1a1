/*
 * Carries a command's parsed data and error code. The data counts as usable only when the code is
 * 1 and data is non-null.
 */
package com.autonavi.cvc.lib.tservice;

import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;

/**
 * 命令的执行结果：解析出的数据与错误码
 */
public class _CmdRet {
	public TRet_Abstract_Base data = null;
	public int cmdErr = 1;

	/** 成功并且有数据 */
	public boolean IsDataUseable() {
		return !TErrCode.IsFail(cmdErr) && data != null;
	}

	public int getErrorCode() {
		return cmdErr;
	}
}
