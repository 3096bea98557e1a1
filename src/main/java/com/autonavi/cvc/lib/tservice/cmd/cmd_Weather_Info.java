/*
 * Requests the forecast for one adcode; def_Weather_Info_V20 parses the reply.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 单个城市的天气预报
 */
public class cmd_Weather_Info extends cmd_Abstract_Base
{
	public void putParams(String adcode) {
		putParam("adcode", adcode);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Weather_Info_V20();
	}

	@Override
	public String getCmdDesc() {
		return "城市天气";
	}
}
