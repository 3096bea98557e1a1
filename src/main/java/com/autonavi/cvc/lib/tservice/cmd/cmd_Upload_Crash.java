/*
 * Uploads a crash report's content as one string parameter; only the reply's code and Result are
 * parsed.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 上传崩溃报告
 */
public class cmd_Upload_Crash extends cmd_Abstract_Base
{
	public void putParams(String content) {
		putParam("content", content);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Abstract_Base_V20("/ws/upload/crash/");
	}

	@Override
	public String getCmdDesc() {
		return "上传崩溃报告";
	}
}
