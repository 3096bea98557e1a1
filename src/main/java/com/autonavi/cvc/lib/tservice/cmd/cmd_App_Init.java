/*
 * Sends version, tag, md5 and os when the app starts, and parses the reply with def_App_Init_V20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 应用启动：版本、配置与登录状态检查
 */
public class cmd_App_Init extends cmd_Abstract_Base
{
	public void putParams(String version, String tag, String md5, String os) {
		putParam("version", version);
		putParam("tag", tag);
		putParam("md5", md5);
		putParam("os", os);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_App_Init_V20();
	}

	@Override
	public String getCmdDesc() {
		return "应用初始化";
	}
}
