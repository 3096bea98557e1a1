/*
 * Fetches the weather city list, with no parameters, parsed by def_Weather_City_V20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 天气城市列表
 */
public class cmd_Weather_City extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Weather_City_V20();
	}

	@Override
	public String getCmdDesc() {
		return "天气城市";
	}
}
