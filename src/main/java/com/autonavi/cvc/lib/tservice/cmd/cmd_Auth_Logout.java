/*
 * Logs out with no parameters; only the reply status is parsed.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 注销登录
 */
public class cmd_Auth_Logout extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Abstract_Base_V20("/ws/auth/logout/");
	}

	@Override
	public String getCmdDesc() {
		return "注销";
	}
}
