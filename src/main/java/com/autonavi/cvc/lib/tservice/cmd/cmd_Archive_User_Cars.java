/*
 * Fetches the user's car list, with no parameters, and parses it with def_Archive_User_Cars_V20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 用户车辆列表
 */
public class cmd_Archive_User_Cars extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Archive_User_Cars_V20();
	}

	@Override
	public String getCmdDesc() {
		return "车辆列表";
	}
}
