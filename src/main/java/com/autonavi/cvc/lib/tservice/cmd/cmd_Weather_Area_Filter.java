/*
 * Requests weather for several areas in one call. adcodes is sent as a single string with the
 * codes joined by commas.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 多个城市的天气（逗号分隔的城市编码）
 */
public class cmd_Weather_Area_Filter extends cmd_Abstract_Base
{
	public void putParams(String adcodes, String type) {
		putParam("adcodes", adcodes);
		putParam("type", type);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Weather_Area_Filter_V20();
	}

	@Override
	public String getCmdDesc() {
		return "区域天气";
	}
}
