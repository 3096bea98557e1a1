/*
 * Fetches the cities supported for violation queries, with no parameters, via
 * def_Violation_Support2City_V20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 支持违章查询的城市
 */
public class cmd_Violation_Support2City extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Violation_Support2City_V20();
	}

	@Override
	public String getCmdDesc() {
		return "违章查询城市";
	}
}
