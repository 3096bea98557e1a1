/*
 * Sends tag, version and platform for the update check, and hands the reply to
 * def_Software_Check_Update_V20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 软件更新检查
 */
public class cmd_Software_Check_Update extends cmd_Abstract_Base
{
	public void putParams(String tag, String version, String platform) {
		putParam("tag", tag);
		putParam("version", version);
		putParam("platform", platform);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Software_Check_Update_V20();
	}

	@Override
	public String getCmdDesc() {
		return "软件更新检查";
	}
}
